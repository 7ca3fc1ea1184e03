/*
 * Base for recorded events: each carries its type and an epoch-millisecond timestamp, and sorting
 * a mixed list orders it by time. Two events with the same timestamp compare as equal.
 */
package com.syvinor.shake.internal.domain.models

internal abstract class ActivityHistoryEvent(
    val activityHistoryEventType: EventType,
    val timestamp: Long
) : Comparable<ActivityHistoryEvent> {

    enum class EventType {
        LOG, CONSOLE_LOG, NOTIFICATION, NETWORK_REQUEST, SYSTEM, TOUCH, VIEW_CONTROLLER_HISTORY
    }

    override fun compareTo(other: ActivityHistoryEvent) = timestamp.compareTo(other.timestamp)
}
