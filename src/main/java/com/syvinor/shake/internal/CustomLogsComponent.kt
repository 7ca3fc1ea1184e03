/*
 * Wraps a custom log event as a list row of view type 21.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.LogEvent

internal class CustomLogsComponent(val logEvent: LogEvent) : ViewItem(-1, 21, "")
