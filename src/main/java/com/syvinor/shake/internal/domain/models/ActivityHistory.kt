/*
 * Groups the seven kinds of recorded events into separate mutable lists. Merging them into one
 * timeline needs a sort, and ActivityHistoryEvent's ordering by timestamp provides it.
 */
package com.syvinor.shake.internal.domain.models

internal class ActivityHistory {
    val logEvents = mutableListOf<LogEvent>()
    val consoleLogEvents = mutableListOf<ConsoleLogEvent>()
    val notificationEvents = mutableListOf<NotificationEventResource>()
    val networkRequests = mutableListOf<NetworkRequest>()
    val systemEvents = mutableListOf<SystemEvent>()
    val touchEvents = mutableListOf<TouchEvent>()
    val activityEvents = mutableListOf<ActivityEvent>()
}
