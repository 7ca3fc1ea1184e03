/*
 * A ticket from the server together with its messages, which may be null.
 */
package com.syvinor.shake.internal.data.api.models

internal data class TicketResponse(
    val id: String?,
    val title: String?,
    val lastActivity: String?,
    val messages: List<ChatMessageResponse>?
)
