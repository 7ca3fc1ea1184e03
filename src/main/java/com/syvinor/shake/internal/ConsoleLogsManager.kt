/*
 * Dumps the device log once and turns each timestamped line into a ConsoleLogEvent, replacing the
 * previous list. The call blocks until logcat has finished writing.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import kotlin.math.roundToLong

internal class ConsoleLogsManager {

    var consoleLogs: List<ConsoleLogEvent> = emptyList()
        private set

    /** Reads the device log; `-v epoch` starts each entry with its time in seconds. */
    fun collectConsoleLogs() {
        val process = ProcessBuilder("logcat", "-d", "-v", "epoch").start()
        val lines = process.inputStream.bufferedReader().use { it.readLines() }
        consoleLogs = lines.mapNotNull { line ->
            val match = ENTRY.find(line) ?: return@mapNotNull null
            val (seconds, message) = match.destructured
            // Example: the line "12.345 hello" gives seconds 12.345 and a timestamp of 12345 ms;
            // lines with no leading number are dropped.
            ConsoleLogEvent(message, (seconds.toDouble() * 1000).roundToLong())
        }
    }

    private companion object {
        val ENTRY = Regex("""^\s*(\d+(?:\.\d+)?)\s+(.*)$""")
    }
}
