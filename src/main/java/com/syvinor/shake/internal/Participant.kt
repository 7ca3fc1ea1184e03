/*
 * Domain copy of a chat participant; name and role may be null.
 */
package com.syvinor.shake.internal

internal data class Participant(val id: String, val name: String?, val role: String?)
