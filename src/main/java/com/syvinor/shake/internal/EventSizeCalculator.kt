/*
 * Estimates an event's size as the UTF-8 byte count of its text fields. Numbers such as timestamps
 * and status codes are not counted, and event types not listed count as 0.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent

internal object EventSizeCalculator {

    fun calculateSize(event: ActivityHistoryEvent): Int {
        val texts = when (event) {
            is LogEvent -> listOf(event.message)
            is ConsoleLogEvent -> listOf(event.message)
            is NotificationEventResource -> listOf(event.title, event.description)
            is NetworkRequest -> listOf(event.method, event.url)
            is SystemEvent -> listOf(event.description)
            is TouchEvent -> listOf(event.description)
            is ActivityEvent -> listOf(event.name)
            else -> emptyList()
        }
        // Example: a NetworkRequest with method "GET" and url "/a" gives 3 + 2 = 5 bytes, and an
        // "é" counts as 2.
        return texts.sumOf { it.toByteArray().size }
    }
}
