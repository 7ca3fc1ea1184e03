/*
 * Wraps an activity event as a list row of view type 23.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ActivityEvent

internal class UserViewComponent(val activityEvent: ActivityEvent) : ViewItem(-1, 23, "")
