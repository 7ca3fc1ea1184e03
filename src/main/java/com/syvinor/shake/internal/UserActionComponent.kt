/*
 * Wraps a touch event as a list row of view type 17.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.TouchEvent

internal class UserActionComponent(val touchEvent: TouchEvent) : ViewItem(-1, 17, "")
