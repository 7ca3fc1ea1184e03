/*
 * Wraps a system event as a list row of view type 19.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.SystemEvent

internal class SystemEventsComponent(val systemEvent: SystemEvent) : ViewItem(-1, 19, "")
