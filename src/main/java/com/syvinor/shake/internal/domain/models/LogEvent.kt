/*
 * Event holding a log level and message; its timestamp defaults to creation time.
 */
package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.LogLevel

internal class LogEvent(
    val level: LogLevel,
    val message: String,
    timestamp: Long = System.currentTimeMillis()
) : ActivityHistoryEvent(EventType.LOG, timestamp)
