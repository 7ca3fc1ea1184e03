/*
 * Wraps a console log event as a list row of view type 22.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ConsoleLogEvent

internal class ConsoleLogComponent(val consoleLogEvent: ConsoleLogEvent) : ViewItem(-1, 22, "")
