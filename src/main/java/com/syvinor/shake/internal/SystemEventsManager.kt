/*
 * Holds SystemEvents in a mutable list that callers add to directly.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.SystemEvent

internal class SystemEventsManager {
    val systemEvents = mutableListOf<SystemEvent>()
}
