/*
 * Domain copy of a stored message; read, synced and outgoing hold the 0 or 1 that ResponseMapper
 * writes.
 */
package com.syvinor.shake.internal

internal data class ChatMessage(
    val id: String,
    val message: String?,
    val read: Int,
    val synced: Int,
    val outgoing: Int,
    val ticketId: String,
    val timestamp: String?,
    val participantId: String
)
