/*
 * Event holding a system description; its timestamp defaults to creation time.
 */
package com.syvinor.shake.internal.domain.models

internal class SystemEvent(
    val description: String,
    timestamp: Long = System.currentTimeMillis()
) : ActivityHistoryEvent(EventType.SYSTEM, timestamp)
