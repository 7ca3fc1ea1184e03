/*
 * Tickets and participants from one fetch; either list may be null.
 */
package com.syvinor.shake.internal.data.api.models

internal data class FetchTicketsResponse(
    val tickets: List<TicketResponse>?,
    val participants: List<ParticipantResponse>?
)
