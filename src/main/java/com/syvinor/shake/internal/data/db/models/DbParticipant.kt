/*
 * A row of the participants table, in column order.
 */
package com.syvinor.shake.internal.data.db.models

internal data class DbParticipant(val id: String, val name: String?, val role: String?)
