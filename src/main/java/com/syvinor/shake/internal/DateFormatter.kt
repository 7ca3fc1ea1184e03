/*
 * Formats epoch milliseconds as UTC ISO-8601 text with milliseconds, and parses such text back
 * into epoch milliseconds.
 */
package com.syvinor.shake.internal

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

internal object DateFormatter {

    private val formatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

    fun format(time: Long): String = formatter.format(Instant.ofEpochMilli(time))

    /**
     * Any text that cannot be parsed yields 0. Example: format(1500) ends in "00:00:01.500Z", and
     * parsing that gives 1500 again.
     */
    fun parse(date: String): Long = try {
        Instant.parse(date).toEpochMilli()
    } catch (e: Exception) {
        0
    }

    fun now() = format(System.currentTimeMillis())
}
