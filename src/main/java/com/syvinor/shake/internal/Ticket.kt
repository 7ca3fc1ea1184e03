/*
 * Domain copy of a ticket row; synced is 0 while a lastRead change is still pending.
 */
package com.syvinor.shake.internal

internal data class Ticket(
    val id: String,
    val title: String?,
    val lastActivity: String?,
    val lastRead: String?,
    val synced: Int
)
