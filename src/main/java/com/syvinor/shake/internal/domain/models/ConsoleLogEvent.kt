/*
 * Event holding one console log line; its timestamp defaults to creation time.
 */
package com.syvinor.shake.internal.domain.models

internal class ConsoleLogEvent(
    val message: String,
    timestamp: Long = System.currentTimeMillis()
) : ActivityHistoryEvent(EventType.CONSOLE_LOG, timestamp)
