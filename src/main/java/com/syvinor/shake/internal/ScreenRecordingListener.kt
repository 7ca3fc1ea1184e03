/*
 * Listener with one callback for entering the foreground and one for the background.
 */
package com.syvinor.shake.internal

internal interface ScreenRecordingListener {
    fun onForeground()
    fun onBackground()
}
