/*
 * Event holding a notification's title and description; its timestamp defaults to now.
 */
package com.syvinor.shake.internal.domain.models

internal class NotificationEventResource(
    val title: String,
    val description: String,
    timestamp: Long = System.currentTimeMillis()
) : ActivityHistoryEvent(EventType.NOTIFICATION, timestamp)
