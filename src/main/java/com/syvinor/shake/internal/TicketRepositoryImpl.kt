/*
 * Keeps a local ticket and chat database in step with a remote API and exposes database rows as
 * mapped domain objects. Reads come from the database through the mapper on Dispatchers.IO, while
 * fetchTickets pulls server changes, stores them, and returns notifications for unread messages.
 * Outgoing work writes locally first: createChatMessage saves a message, adjusts its timestamp and
 * the ticket's last-read value, then sends it, while markTicketRead and syncUnsyncedTickets push
 * last-read values. Rows are marked synced only after the API call returns, so a call that throws
 * leaves them unmarked for syncUnsyncedTickets or resendChatMessage to retry.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import java.io.File
import java.util.UUID

/**
 * The database is the source for every observe and get method, and the API is only reached by
 * fetch, sync, upload and send methods.
 */
internal class TicketRepositoryImpl(
    private val db: ChatDatabase,
    private val api: ApiService,
    private val mapper: ResponseMapper,
) : TicketRepository {

    override fun observeTickets(): Flow<List<Ticket>> {
        return db.observeTickets()
            .map { mapper.mapDbTickets(it) }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun getTicket(ticketId: String): Ticket? =
        db.getTicket(ticketId)?.let { mapper.mapTicket(it) }

    override fun observeTicket(ticketId: String): Flow<Ticket?> {
        return db.observeTicket(ticketId)
            .map { mapper.mapTicket(it) }
            .flowOn(Dispatchers.IO)
    }

    override fun observeTicketMessages(ticketId: String): Flow<List<ChatMessage>> =
        db.observeChatMessages(ticketId)
            .map { mapper.mapDbChatMessages(it) }
            .flowOn(Dispatchers.IO)

    override fun observeChatParticipants(): Flow<List<Participant>> {
        return db.observeChatParticipants()
            .map { mapper.mapDbParticipants(it) }
            .flowOn(Dispatchers.IO)
    }

    override fun observeChatMessages(): Flow<List<ChatMessage>> {
        return db.observeChatMessages()
            .map { mapper.mapDbChatMessages(it) }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun fetchTickets(appToken: String, lastUpdate: Long): List<ChatNotification> =
        withContext(Dispatchers.IO) {
            try {
                // A lastUpdate of 0 or below sends no since value, so the server is asked for all
                // tickets rather than changes after a time.
                val since = if (lastUpdate <= 0) null else lastUpdate
                val ticketResponse = api.fetchTickets(appToken, since)

                val tickets = mapper.mapTickets(ticketResponse.tickets.orEmpty())
                // Chat messages are taken from the same ticket list, so tickets are saved before
                // the messages that belong to them.
                val chatMessages = mapper.mapChatMessages(ticketResponse.tickets.orEmpty())
                val participants = mapper.mapParticipants(ticketResponse.participants.orEmpty())
                db.saveTickets(tickets)
                db.saveParticipants(participants)
                db.saveChatMessages(chatMessages)
                // Notifications are built from the raw response rather than from the saved rows;
                // any exception above yields an empty list, and saves already done stay in place.
                return@withContext ticketResponse.toChatNotifications()
            } catch (e: Exception) {
                return@withContext emptyList<ChatNotification>()
            }
        }

    override suspend fun clearCache() {
        db.clearTickets()
    }

    override suspend fun hasTickets(): Boolean = db.getTickets().isNotEmpty()

    override suspend fun clearDatabase() {
        db.clearAll()
    }

    override fun uploadCrashReport(crashFile: File): Call<Any> {
        val part = MultipartBodyFactory.createFilePart(crashFile)
        return api.uploadCrashFile(part)
    }

    /**
     * Returns an unexecuted Retrofit Call, which the caller must execute or enqueue; null means
     * there is no report type, or a type that is neither feedback nor crash.
     */
    override fun uploadReport(shakeReport: ShakeReport): Call<Any>? {
        val reportType = shakeReport.reportType ?: return null
        return when {
            ReportType.isFeedbackReport(reportType) -> {
                api.uploadFeedback(shakeReport)
            }
            ReportType.isCrashReport(reportType) -> {
                api.uploadCrashReport(shakeReport)
            }
            else -> {
                null
            }
        }
    }

    override fun uploadAttachment(file: File): Call<Any> {
        val part = MultipartBodyFactory.createFilePart(file)
        return api.uploadAttachment(part)
    }

    override suspend fun getLastActivityTime(): Long = withContext(Dispatchers.IO) {
        try {
            val tickets = db.getTickets()
            // With no tickets the empty string is parsed, and the code below treats a parsed value
            // of 0 as having no activity.
            val lastActivity = tickets.firstOrNull()?.lastActivity ?: ""
            val date = DateFormatter.parse(lastActivity)

            // One millisecond after the last activity of the newest ticket
            if (date != 0L) (date + 1) else 0
        } catch (e: Exception) {
            0
        }
    }

    override suspend fun markTicketRead(appToken: String, ticketId: String) =
        withContext(Dispatchers.IO) {
            try {
                // A missing ticket throws here and is caught below, so nothing is synced.
                val ticket = db.getTicket(ticketId)!!
                val messages = db.getChatMessages(ticketId)

                // The server is only updated when at least one stored message has read equal to 0.
                if (messages.any { it.read == 0 }) {
                    syncTicket(appToken, ticket)
                }
            } catch (e: Exception) {
                // ignore
            }
        }

    override suspend fun syncUnsyncedTickets(appToken: String) = withContext(Dispatchers.IO) {
        try {
            // Handle syncing of unsynced tickets
            db.getUnsyncedTickets().forEach {
                syncTicket(appToken, it)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    private suspend fun syncTicket(appToken: String, ticket: DbTicket) =
        withContext(Dispatchers.IO) {
            // If updateTicket throws, markTicketSynced is skipped and the exception reaches the
            // caller's catch.
            api.updateTicket(appToken, ticket.id, ticket.lastRead)
            db.markTicketSynced(ticket.id)
        }

    override suspend fun createChatMessage(appToken: String, ticketId: String, message: String) =
        withContext(Dispatchers.IO) {
            try {
                val participants = db.getParticipants()
                // Outgoing messages are attributed to the MOBILE_SDK participant, or to an empty
                // id when none is stored.
                val sdkParticipant = participants.find { it.role == "MOBILE_SDK" }
                val participantId = sdkParticipant?.id ?: ""

                val dbChatMessage = DbChatMessage(
                    UUID.randomUUID().toString(),
                    message,
                    0,
                    0,
                    1,
                    ticketId,
                    DateFormatter.now(),
                    participantId
                )
                // Adjusting before the save means the stored row already carries the corrected
                // timestamp.
                adjustTimestamp(dbChatMessage)
                db.saveChatMessage(dbChatMessage)
                // Runs after the save so the new message is the one whose timestamp becomes the
                // last-read value.
                updateLastRead(ticketId)
                // Sending goes through resendChatMessage, which reloads the saved row, so first
                // sends and retries use the same path.
                resendChatMessage(appToken, dbChatMessage.id)
            } catch (e: Exception) {
                // ignore
            }
        }

    override suspend fun resendChatMessage(appToken: String, messageId: String) =
        withContext(Dispatchers.IO) {
            try {
                val message = db.getChatMessage(messageId)
                uploadChatMessage(appToken, message)
            } catch (e: Exception) {
                // ignore
            }
        }

    private suspend fun uploadChatMessage(
        appToken: String,
        chatMessage: DbChatMessage,
    ) = withContext(Dispatchers.IO) {
        api.sendChatMessage(appToken, mapper.mapChatMessage(chatMessage))
        // The message is marked synced only after sendChatMessage returns without throwing.
        db.markChatMessageSynced(chatMessage.id)
    }

    override suspend fun clearChatData() = db.clearChatData()

    private fun updateLastRead(ticketId: String) {
        try {
            val chatMessages = db.getChatMessages(ticketId)
            // The last message in the list supplies the timestamp, and a ticket with no messages
            // is left unchanged.
            val lastMessage = chatMessages.lastOrNull()
            if (lastMessage != null) {
                db.updateLastRead(ticketId, lastMessage.timestamp)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    // Timestamp needs to be after the ticket's last activity
    private fun adjustTimestamp(chatMessage: DbChatMessage) {
        // If the ticket's last activity parses to 5000 and the message to 4000, the message
        // becomes format(5001); if either parses to 0, it keeps its time.
        try {
            val ticket = db.getTicket(chatMessage.ticketId)!!

            val last = DateFormatter.parse(ticket.lastActivity ?: "")
            val current = DateFormatter.parse(chatMessage.timestamp ?: "")

            if (last != 0L && current != 0L) {
                if (last > current) {
                    chatMessage.timestamp = DateFormatter.format(last + 1)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Yields one notification per ticket that has an unread message, using its first unread one,
     * and an empty list when tickets is null.
     */
    private fun FetchTicketsResponse.toChatNotifications() =
        tickets?.map { ticket ->
            val message = ticket.messages?.firstOrNull { !it.isRead } ?: return@map null
            ChatNotification(ticket.id.orEmpty(), ticket.title.orEmpty(), message.message.orEmpty())
        }?.filterNotNull() ?: emptyList()
}
