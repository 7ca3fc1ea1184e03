/*
 * A row of the messages table, in column order; timestamp is the only mutable field.
 */
package com.syvinor.shake.internal.data.db.models

internal data class DbChatMessage(
    val id: String,
    val message: String?,
    val read: Int,
    val synced: Int,
    val outgoing: Int,
    val ticketId: String,
    var timestamp: String?,
    val participantId: String
)
