/*
 * Holds notification events in a mutable list that callers add to directly.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NotificationEventResource

internal class NotificationTracker {
    val notificationEvents = mutableListOf<NotificationEventResource>()
}
