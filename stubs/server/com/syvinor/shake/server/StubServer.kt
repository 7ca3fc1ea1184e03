// Stand-in for the feedback service's REST API, for tests: an in-memory HTTP server on 127.0.0.1
// at a free port, answering the ApiService calls from its own state.
package com.syvinor.shake.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.syvinor.shake.internal.DateFormatter
import com.syvinor.shake.internal.data.api.models.ChatMessageResponse
import com.syvinor.shake.internal.data.api.models.FetchAppResponse
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.api.models.ParticipantResponse
import com.syvinor.shake.internal.data.api.models.TicketResponse
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.User
import java.net.InetSocketAddress

internal class StubServer(private val app: FetchAppResponse? = null) {

    val users = mutableListOf<User>()
    val disconnects = mutableListOf<User>()
    val tickets = mutableListOf<TicketResponse>()
    val participants = mutableListOf<ParticipantResponse>()
    val lastRead = mutableMapOf<String, String?>()
    val reports = mutableListOf<Pair<String, ShakeReport>>()
    val files = mutableMapOf<String, ByteArray>()

    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${http.address.port}/"

    fun start() = apply {
        http.createContext("/") { exchange ->
            val answer = synchronized(this) { answer(exchange) }
            val bytes = gson.toJson(answer).toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun answer(exchange: HttpExchange): Any? {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.query.orEmpty().split("&").associate {
            it.substringBefore("=") to it.substringAfter("=")
        }
        val body = exchange.requestBody.readBytes()
        fun <T> read(type: Class<T>) = gson.fromJson(String(body), type)
        return when {
            path == "/app" -> app
            path == "/user" -> users.add(read(User::class.java))
            path == "/chat/disconnect" -> disconnects.add(read(User::class.java))
            path == "/tickets" -> {
                val since = query["since"]?.toLong() ?: 0
                FetchTicketsResponse(
                    tickets.filter { DateFormatter.parse(it.lastActivity.orEmpty()) >= since },
                    participants
                )
            }
            path.startsWith("/tickets/") -> {
                val read = query["lastRead"]
                lastRead[path.drop(9)] = read
                update(path.drop(9)) { ticket ->
                    ticket.copy(messages = ticket.messages?.map {
                        it.copy(isRead = it.isRead || (read != null && it.timestamp.orEmpty() <= read))
                    })
                }
            }
            path == "/messages" -> {
                val message = read(ChatMessageResponse::class.java)
                update(message.ticketId.orEmpty()) {
                    it.copy(lastActivity = message.timestamp, messages = it.messages.orEmpty() + message)
                }
            }
            path.startsWith("/reports/") -> reports.add(path.drop(9) to read(ShakeReport::class.java))
            path.startsWith("/files/") -> {
                // One multipart part: headers naming the file, a blank line, the file's bytes.
                val boundary = "\r\n--" + exchange.requestHeaders.getFirst("Content-Type").substringAfter("=")
                val part = String(body, Charsets.ISO_8859_1).substringAfter("\r\n").substringBefore(boundary)
                val name = part.substringAfter("filename=\"").substringBefore("\"")
                files[path.drop(7) + "/" + name] = part.substringAfter("\r\n\r\n").toByteArray(Charsets.ISO_8859_1)
                true
            }
            else -> null
        }
    }

    private fun update(id: String, change: (TicketResponse) -> TicketResponse): Boolean? {
        val index = tickets.indexOfFirst { it.id == id }
        if (index < 0) return null
        tickets[index] = change(tickets[index])
        return true
    }
}
