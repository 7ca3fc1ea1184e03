/*
 * A row of the tickets table, in column order; synced is 0 or 1.
 */
package com.syvinor.shake.internal.data.db.models

internal data class DbTicket(
    val id: String,
    val title: String?,
    val lastActivity: String?,
    val lastRead: String?,
    val synced: Int
)
