package com.syvinor.shake.internal.data.api.models

/** A message as the server sends it, and the body of a sent message. */
internal data class ChatMessageResponse(
    val id: String?,
    val message: String?,
    val isRead: Boolean,
    val timestamp: String?,
    val participantId: String?,
    val ticketId: String?
)
