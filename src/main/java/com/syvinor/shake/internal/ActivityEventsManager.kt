/*
 * Holds ActivityEvents in a mutable list that callers add to directly.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ActivityEvent

internal class ActivityEventsManager {
    val activityEvents = mutableListOf<ActivityEvent>()
}
