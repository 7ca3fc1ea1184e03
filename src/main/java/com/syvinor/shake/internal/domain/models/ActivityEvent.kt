/*
 * Event carrying a name, typed VIEW_CONTROLLER_HISTORY; its timestamp defaults to creation time.
 */
package com.syvinor.shake.internal.domain.models

internal class ActivityEvent(
    val name: String,
    timestamp: Long = System.currentTimeMillis()
) : ActivityHistoryEvent(EventType.VIEW_CONTROLLER_HISTORY, timestamp)
