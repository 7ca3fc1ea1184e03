/*
 * Wraps one user id string; equality compares that id.
 */
package com.syvinor.shake.internal.domain.models

internal data class User(val userId: String)
