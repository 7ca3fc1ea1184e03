/*
 * Contract for chat ticket data. Observe methods return flows for callers to collect, and suspend
 * methods read, fetch, sync or clear data and must run inside a coroutine. Upload methods return
 * Retrofit calls that the caller runs with execute or enqueue. Several server-facing methods take
 * the app token as a parameter.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import java.io.File

internal interface TicketRepository {
    fun observeTickets(): Flow<List<Ticket>>
    suspend fun getTicket(ticketId: String): Ticket?
    fun observeTicket(ticketId: String): Flow<Ticket?>
    fun observeTicketMessages(ticketId: String): Flow<List<ChatMessage>>
    fun observeChatParticipants(): Flow<List<Participant>>
    fun observeChatMessages(): Flow<List<ChatMessage>>
    suspend fun fetchTickets(appToken: String, lastUpdate: Long): List<ChatNotification>
    suspend fun clearCache()
    suspend fun hasTickets(): Boolean
    suspend fun clearDatabase()
    fun uploadCrashReport(crashFile: File): Call<Any>
    /**
     * Unlike the other uploads, this result may be null, so callers must check it.
     */
    fun uploadReport(shakeReport: ShakeReport): Call<Any>?
    fun uploadAttachment(file: File): Call<Any>
    suspend fun getLastActivityTime(): Long
    suspend fun markTicketRead(appToken: String, ticketId: String)
    suspend fun syncUnsyncedTickets(appToken: String)
    suspend fun createChatMessage(appToken: String, ticketId: String, message: String)
    suspend fun resendChatMessage(appToken: String, messageId: String)
    suspend fun clearChatData()
}
