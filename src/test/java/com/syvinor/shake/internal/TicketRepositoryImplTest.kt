/*
 * Runs TicketRepositoryImpl against a StubServer and a real ChatDatabase, checking what fetches
 * store, which unread messages become notifications, how outgoing messages sync or wait to be
 * resent, and what each clear method removes. The init seeds t1, active in 2030 with one read then
 * one unread message, and t2, active in 2029 with one read message. offline shares the database
 * but all its calls fail, so it leaves unsynced rows for repo to send later.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.data.api.models.*
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType.CRASH
import com.syvinor.shake.report.ReportType.FEEDBACK
import com.syvinor.shake.server.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TicketRepositoryImplTest {

    private val server = StubServer().start()
    private val db = ChatDatabase(RuntimeEnvironment.getApplication())
    private val repo = TicketRepositoryImpl(db, ApiService.create(server.url), ResponseMapper())

    // Its server is stopped, so every call fails.
    private val offline = TicketRepositoryImpl(db, ApiService.create(StubServer().start().apply { stop() }.url), ResponseMapper())

    init {
        server.participants += listOf(ParticipantResponse("p1", "Agent", "AGENT"), ParticipantResponse("p2", "Me", "MOBILE_SDK"))
        server.tickets += listOf(ticket("t1", "2030", true, false), ticket("t2", "2029", true))
    }

    /**
     * All messages share the ticket's timestamp, get ids id-0, id-1 and so on, one per read flag,
     * and come from participant p1.
     */
    private fun ticket(id: String, year: String, vararg read: Boolean) = "$year-01-01T10:00:00.000Z".let { time ->
        TicketResponse(id, id, time, read.mapIndexed { i, r -> ChatMessageResponse("$id-$i", "$id-$i", r, time, "p1", id) })
    }

    @After
    fun stop() = server.stop()

    @Test
    fun fetchStoresTicketsAndReturnsFirstUnreadMessages() = runBlocking {
        val tickets = repo.observeTickets().produceIn(this)
        // The ticket flow first emits the empty table.
        assertEquals(emptyList<Ticket>(), tickets.receive())

        // Only t1-1 is unread, so it is the one notification; t2 gives none.
        assertEquals(listOf(ChatNotification("t1", "t1", "t1-1")), repo.fetchTickets("token", 0))
        // Storing the fetch makes the flow emit again; withTimeout stops a missing emission from
        // hanging the test.
        assertEquals("t1", withTimeout(5000) { tickets.receive() }[0].id)
        tickets.cancel()
        assertEquals(listOf("t1-0", "t1-1"), repo.observeTicketMessages("t1").first().map { it.id })
        assertEquals(2, repo.observeChatParticipants().first().size)

        server.tickets += ticket("t3", "2031", false)
        // Fetching since the last activity time reports only the new t3 message.
        assertEquals(listOf("t3"), repo.fetchTickets("token", repo.getLastActivityTime()).map { it.ticketId })
        // A failed fetch gives an empty list instead of throwing.
        assertEquals(emptyList<ChatNotification>(), offline.fetchTickets("token", 0))
    }

    @Test
    fun sentMessageFollowsTicketActivityAndIsResentAfterFailure() = runBlocking {
        repo.fetchTickets("token", 0)
        repo.createChatMessage("token", "t1", "Thanks")
        offline.createChatMessage("token", "t1", "Later")

        // The first two rows are t1's fetched messages, the next two the ones just created.
        val (sent, failed) = db.getChatMessages("t1").drop(2)
        // The sent message is stamped one millisecond after t1's last activity, 10:00:00.000
        // becoming 10:00:00.001, and marked synced.
        assertEquals("2030-01-01T10:00:00.001Z" to 1, sent.timestamp to sent.synced)
        // The failed send stays as an unsynced row until resent.
        assertEquals("Later" to 0, failed.message to failed.synced)

        repo.resendChatMessage("token", failed.id)
        repo.fetchTickets("token", 0)
        // After resend and a refetch the row is synced and still marked outgoing.
        assertEquals(1 to 1, db.getChatMessage(failed.id).run { synced to outgoing })
        val onServer = server.tickets[0].messages!!.drop(2).map { it.message to it.participantId }
        // Both messages reached the server from the MOBILE_SDK participant p2, in send order.
        assertEquals(listOf("Thanks" to "p2", "Later" to "p2"), onServer)
    }

    @Test
    fun readTicketsSendLastReadOnlyWhileAMessageIsUnread() = runBlocking {
        repo.fetchTickets("token", 0)
        offline.createChatMessage("token", "t1", "Seen?")

        // t2 has no unread message, so it sends nothing; t1 has one, so its lastRead is sent.
        repo.markTicketRead("token", "t2")
        repo.markTicketRead("token", "t1")
        assertEquals(mapOf("t1" to db.getTicket("t1")!!.lastRead), server.lastRead)
        // The server marks every message at or before that lastRead as read.
        assertTrue(server.tickets[0].messages!!.all { it.isRead })

        offline.createChatMessage("token", "t2", "Again")
        // The failed send in t2 leaves t2 listed as unsynced.
        assertEquals(listOf("t2"), db.getUnsyncedTickets().map { it.id })
        repo.syncUnsyncedTickets("token")
        // Syncing sends t2's stored lastRead and empties the unsynced list.
        assertEquals(db.getTicket("t2")!!.lastRead, server.lastRead["t2"])
        assertEquals(emptyList<Any>(), db.getUnsyncedTickets())
    }

    @Test
    fun uploadsReachTheirEndpoints() {
        // A report without a type gets no upload call.
        assertNull(repo.uploadReport(ShakeReport(null)))
        repo.uploadReport(ShakeReport(FEEDBACK))!!.execute()
        repo.uploadReport(ShakeReport(CRASH))!!.execute()
        // Raw bytes, which must arrive unchanged through the multipart upload.
        val bytes = byteArrayOf(0, 1, -2, 13, 10, 45)
        val file = File.createTempFile("trace", ".bin").apply { writeBytes(bytes) }
        repo.uploadCrashReport(file).execute()
        repo.uploadAttachment(file).execute()

        // Feedback and crash reports go to separate report paths, in upload order.
        assertEquals(listOf("feedback" to FEEDBACK, "crash" to CRASH), server.reports.map { it.first to it.second.reportType })
        // Uploaded files are keyed by endpoint and file name.
        assertArrayEquals(bytes, server.files["crash/${file.name}"])
        assertArrayEquals(bytes, server.files["attachment/${file.name}"])
    }

    @Test
    fun cacheIsQueriedAndCleared() = runBlocking {
        // An empty cache has no tickets and a last activity time of 0.
        assertEquals(false to 0L, repo.hasTickets() to repo.getLastActivityTime())
        repo.fetchTickets("token", 0)
        assertNull(repo.getTicket("missing"))
        assertEquals("t2", repo.observeTicket("t2").first()!!.title)

        // clearChatData removes messages and participants but keeps tickets; clearCache then
        // removes the tickets.
        repo.clearChatData()
        assertEquals(emptyList<Any>(), repo.observeChatMessages().first() + db.getParticipants())
        assertTrue(repo.hasTickets())
        repo.clearCache()
        assertFalse(repo.hasTickets())

        repo.fetchTickets("token", 0)
        // clearDatabase removes tickets and messages together.
        repo.clearDatabase()
        assertEquals(false to emptyList<Any>(), repo.hasTickets() to repo.observeChatMessages().first())
    }
}
