/*
 * Appends each log call to logEvents in call order, stamped with the current time when the
 * LogEvent is created.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.LogLevel
import com.syvinor.shake.internal.domain.models.LogEvent

internal class LogTracker {

    val logEvents = mutableListOf<LogEvent>()

    fun log(level: LogLevel, message: String) {
        logEvents.add(LogEvent(level, message))
    }
}
