/*
 * Builds an ActivityHistory snapshot from every tracker's events, capped by count and by total
 * size. collectEvents merges the trackers' lists, adding console logs only when their feature flag
 * is on, sorts them and keeps the last 999. buildHistory then walks that list from its end, sums
 * each event's size from EventSizeCalculator and files the event into the matching typed list. It
 * stops before the running total would reach 5242880. If collecting throws, the error is logged
 * and whatever was gathered so far is used.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import com.syvinor.shake.internal.domain.models.ActivityEvent

internal class ActivityHistoryFactory(
    private val systemEventsManager: SystemEventsManager,
    private val touchTracker: TouchTracker,
    private val networkTracker: NetworkTracker,
    private val activityEventsManager: ActivityEventsManager,
    private val logTracker: LogTracker,
    private val consoleLogsManager: ConsoleLogsManager,
    private val notificationTracker: NotificationTracker,
    private val featureFlagProvider: FeatureFlagProvider
) {

    /**
     * Gather all events, take them newest first up to a total size of 5 MB and add them to
     * [ActivityHistory]
     */
    fun buildHistory(): ActivityHistory {
        val activityHistory = ActivityHistory()

        // Reversing makes the loop start at the end of the sorted, trimmed list, so events at its
        // start are the ones lost when the size cap is hit.
        val events = collectEvents().reversed()

        var totalEventsSize = 0

        for (event in events) {
            val eventSize = EventSizeCalculator.calculateSize(event)

            // A zero-size event adds nothing to the total and is never placed in the history.
            if (eventSize == 0) {
                continue
            }

            // This is a break, not a continue, so the first event that would push the total to
            // 5242880 or more ends the loop, even if later events are smaller. For example, a
            // total of 5000000 plus an event of 300000 gives 5300000, so the loop stops there.
            if (totalEventsSize + eventSize >= 5242880) {
                break
            }

            // Each cast relies on the event's type tag matching its class; a mismatch throws here,
            // outside any try.
            when (event.activityHistoryEventType) {
                ActivityHistoryEvent.EventType.LOG ->
                    activityHistory.logEvents.add(event as LogEvent)
                ActivityHistoryEvent.EventType.CONSOLE_LOG ->
                    activityHistory.consoleLogEvents.add(event as ConsoleLogEvent)
                ActivityHistoryEvent.EventType.NOTIFICATION ->
                    activityHistory.notificationEvents.add(event as NotificationEventResource)
                ActivityHistoryEvent.EventType.NETWORK_REQUEST ->
                    activityHistory.networkRequests.add(event as NetworkRequest)
                ActivityHistoryEvent.EventType.SYSTEM ->
                    activityHistory.systemEvents.add(event as SystemEvent)
                ActivityHistoryEvent.EventType.TOUCH ->
                    activityHistory.touchEvents.add(event as TouchEvent)
                ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY ->
                    activityHistory.activityEvents.add(event as ActivityEvent)
            }

            totalEventsSize += eventSize
        }

        return activityHistory
    }

    private fun collectEvents(): MutableList<ActivityHistoryEvent> {
        // This is a var because the trimming step below replaces it with a subList view.
        var events = mutableListOf<ActivityHistoryEvent>()
        try {
            events.addAll(networkTracker.networkRequests)
            events.addAll(systemEventsManager.systemEvents)
            events.addAll(activityEventsManager.activityEvents)
            events.addAll(logTracker.logEvents)
            events.addAll(notificationTracker.notificationEvents)
            events.addAll(touchTracker.touchEvents)
            if (featureFlagProvider.isConsoleLogsEnabled()) {
                // Console logs are collected right before they are read, so the list added is the
                // freshly gathered one.
                consoleLogsManager.collectConsoleLogs()
                events.addAll(consoleLogsManager.consoleLogs)
            }
            events.sort()
            if (events.size > 999) {
                // Keeps the last 999 events in sorted order. For example, with 1200 events it
                // keeps indices 201 to 1199.
                events = events.subList(events.size - 999, events.size)
            }
        } catch (ex: Exception) {
            // On failure the list holds only the events added before the exception, possibly
            // unsorted and untrimmed.
            ShakeLogger.logError("Failed to create activity history list.", ex)
        }
        return events
    }
}
