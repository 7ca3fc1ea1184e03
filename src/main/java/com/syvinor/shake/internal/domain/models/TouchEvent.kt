/*
 * Event holding a touch description; its timestamp defaults to creation time.
 */
package com.syvinor.shake.internal.domain.models

internal class TouchEvent(
    val description: String,
    timestamp: Long = System.currentTimeMillis()
) : ActivityHistoryEvent(EventType.TOUCH, timestamp)
