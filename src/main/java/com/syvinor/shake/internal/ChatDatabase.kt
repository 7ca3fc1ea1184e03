/*
 * Keeps tickets, chat messages and participants in one SQLite database. Reads go through query,
 * which binds string arguments and maps each row by column position. Writes go through write,
 * which runs one statement and then bumps changes. Each observe method maps changes to a fresh
 * query, so a collector gets a result at once and another after later writes. Column order in
 * onCreate, the positional INSERTs and the row mappers must stay in step.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

internal class ChatDatabase(context: Context) : SQLiteOpenHelper(context, "shake_chat.db", null, 1) {

    // Bumped by every write, so each observed query runs again.
    private val changes = MutableStateFlow(0)

    /**
     * The ticket, message and participant mappers and the positional INSERT VALUES lists all
     * depend on the column order here; inserting a column in the middle shifts every index.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE tickets (id TEXT PRIMARY KEY, title TEXT, lastActivity TEXT, " +
                "lastRead TEXT, synced INTEGER NOT NULL)"
        )
        db.execSQL(
            "CREATE TABLE messages (id TEXT PRIMARY KEY, message TEXT, read INTEGER NOT NULL, " +
                "synced INTEGER NOT NULL, outgoing INTEGER NOT NULL, ticketId TEXT NOT NULL, " +
                "timestamp TEXT, participantId TEXT NOT NULL)"
        )
        db.execSQL("CREATE TABLE participants (id TEXT PRIMARY KEY, name TEXT, role TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * lastActivity is compared as text, so fixed-width UTC strings such as the ones
     * DateFormatter.format builds sort by time.
     */
    fun getTickets() = query("SELECT * FROM tickets ORDER BY lastActivity DESC", row = ::ticket)

    fun getTicket(id: String): DbTicket? =
        query("SELECT * FROM tickets WHERE id = ?", id, row = ::ticket).firstOrNull()

    fun getUnsyncedTickets() = query("SELECT * FROM tickets WHERE synced = 0", row = ::ticket)

    fun getChatMessages(ticketId: String) =
        query("SELECT * FROM messages WHERE ticketId = ? ORDER BY timestamp", ticketId, row = ::message)

    /**
     * Unlike getTicket, this throws NoSuchElementException when no message has the id.
     */
    fun getChatMessage(id: String) = query("SELECT * FROM messages WHERE id = ?", id, row = ::message).first()

    fun getParticipants() = query("SELECT * FROM participants", row = ::participant)

    /**
     * The query runs in the collector's context. Because StateFlow conflates values, several quick
     * writes may trigger only one re-query.
     */
    fun observeTickets() = observe { getTickets() }

    fun observeTicket(id: String) = observe { getTicket(id) }

    fun observeChatMessages(ticketId: String) = observe { getChatMessages(ticketId) }

    fun observeChatMessages() = observe { query("SELECT * FROM messages ORDER BY timestamp", row = ::message) }

    fun observeChatParticipants() = observe { getParticipants() }

    // A ticket saved again keeps its local lastRead and sync state.
    fun saveTickets(tickets: List<DbTicket>) = tickets.forEach {
        // Example: after updateLastRead, a ticket has lastRead set and synced 0. A server refresh
        // then saves it with synced 1, but only title and lastActivity change, so the pending read
        // stays for syncing.
        write(
            "INSERT INTO tickets VALUES (?, ?, ?, ?, ?) ON CONFLICT(id) DO UPDATE SET " +
                "title = excluded.title, lastActivity = excluded.lastActivity",
            it.id, it.title, it.lastActivity, it.lastRead, it.synced
        )
    }

    fun saveParticipants(participants: List<DbParticipant>) = participants.forEach {
        // REPLACE rewrites all three columns, so a null name in a later save overwrites a stored
        // one.
        write("INSERT OR REPLACE INTO participants VALUES (?, ?, ?)", it.id, it.name, it.role)
    }

    fun saveChatMessages(messages: List<DbChatMessage>) = messages.forEach { saveChatMessage(it) }

    // A message saved again keeps whether it was sent from here.
    fun saveChatMessage(it: DbChatMessage) = write(
        "INSERT INTO messages VALUES (?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT(id) DO UPDATE SET " +
            "read = excluded.read, synced = excluded.synced",
        it.id, it.message, it.read, it.synced, it.outgoing, it.ticketId, it.timestamp, it.participantId
    )

    fun markTicketSynced(id: String) = write("UPDATE tickets SET synced = 1 WHERE id = ?", id)

    fun markChatMessageSynced(id: String) = write("UPDATE messages SET synced = 1 WHERE id = ?", id)

    /**
     * Clearing synced marks the new lastRead as pending until markTicketSynced sets it back to 1.
     */
    fun updateLastRead(ticketId: String, lastRead: String?) =
        write("UPDATE tickets SET lastRead = ?, synced = 0 WHERE id = ?", lastRead, ticketId)

    fun clearTickets() = write("DELETE FROM tickets")

    fun clearChatData() {
        write("DELETE FROM messages")
        write("DELETE FROM participants")
    }

    fun clearAll() {
        clearTickets()
        clearChatData()
    }

    private fun <T> observe(query: () -> T): Flow<T> = changes.map { query() }

    private fun write(sql: String, vararg args: Any?) {
        // Each statement commits on its own, so saving n rows bumps changes n times.
        writableDatabase.execSQL(sql, args)
        // This runs only after execSQL succeeds, so a failed write wakes no observers.
        changes.value++
    }

    /**
     * use closes the cursor even when a row mapper throws; a query that finds no rows returns an
     * empty list.
     */
    private fun <T> query(sql: String, vararg args: String, row: (Cursor) -> T): List<T> =
        readableDatabase.rawQuery(sql, args).use { cursor ->
            buildList { while (cursor.moveToNext()) add(row(cursor)) }
        }

    /**
     * Indexes follow onCreate: id, title, lastActivity, lastRead, synced.
     */
    private fun ticket(c: Cursor) =
        DbTicket(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4))

    private fun message(c: Cursor) = DbChatMessage(
        c.getString(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getString(5),
        c.getString(6), c.getString(7)
    )

    private fun participant(c: Cursor) = DbParticipant(c.getString(0), c.getString(1), c.getString(2))
}
