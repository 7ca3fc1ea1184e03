/*
 * Holds TouchEvents in a mutable list that callers add to directly.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.TouchEvent

internal class TouchTracker {
    val touchEvents = mutableListOf<TouchEvent>()
}
