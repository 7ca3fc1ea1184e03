/*
 * Converts data between layers: tickets, messages and participants from the server become database
 * rows, database rows become domain objects, and a stored message becomes a request body. Missing
 * server ids are replaced through orEmpty before they are stored.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ChatMessageResponse
import com.syvinor.shake.internal.data.api.models.ParticipantResponse
import com.syvinor.shake.internal.data.api.models.TicketResponse
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket

internal class ResponseMapper {

    /**
     * mapTicket never returns null for a non-null row, so mapNotNull keeps every ticket.
     */
    fun mapDbTickets(tickets: List<DbTicket>) = tickets.mapNotNull { mapTicket(it) }

    fun mapTicket(ticket: DbTicket?): Ticket? = ticket?.run {
        Ticket(id, title, lastActivity, lastRead, synced)
    }

    fun mapDbChatMessages(messages: List<DbChatMessage>) = messages.map {
        ChatMessage(
            it.id, it.message, it.read, it.synced, it.outgoing, it.ticketId, it.timestamp,
            it.participantId
        )
    }

    fun mapDbParticipants(participants: List<DbParticipant>) =
        participants.map { Participant(it.id, it.name, it.role) }

    // Tickets from the server are synced; their lastRead is kept locally.
    fun mapTickets(tickets: List<TicketResponse>) =
        tickets.map { DbTicket(it.id.orEmpty(), it.title, it.lastActivity, null, 1) }

    /**
     * Flattens the messages of every ticket and tags each with its ticket's id, stored as synced 1
     * and outgoing 0. A null messages list counts as none, so a ticket with two messages and one
     * with null give two rows.
     */
    fun mapChatMessages(tickets: List<TicketResponse>) = tickets.flatMap { ticket ->
        ticket.messages.orEmpty().map {
            DbChatMessage(
                it.id.orEmpty(), it.message, if (it.isRead) 1 else 0, 1, 0,
                ticket.id.orEmpty(), it.timestamp, it.participantId.orEmpty()
            )
        }
    }

    fun mapParticipants(participants: List<ParticipantResponse>) =
        participants.map { DbParticipant(it.id.orEmpty(), it.name, it.role) }

    /**
     * A read value of 1 becomes isRead true and any other value becomes false; synced and outgoing
     * are not sent.
     */
    fun mapChatMessage(message: DbChatMessage) = ChatMessageResponse(
        message.id, message.message, message.read == 1, message.timestamp,
        message.participantId, message.ticketId
    )
}
