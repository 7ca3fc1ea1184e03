/*
 * Counts started activities to turn per-activity lifecycle callbacks into app-level foreground and
 * background events for registered listeners; start must be called to register with the
 * Application.
 */
package com.syvinor.shake.internal.helpers

import android.app.Activity
import android.app.Application
import com.syvinor.shake.internal.BaseActivityObserver
import com.syvinor.shake.internal.ScreenRecordingListener

/** Tells its listeners when the app's first activity starts and its last one stops. */
internal class BackgroundObserver(private val application: Application) : BaseActivityObserver() {

    private val listeners = mutableListOf<ScreenRecordingListener>()
    private var startedActivities = 0

    fun addListener(listener: ScreenRecordingListener) {
        listeners.add(listener)
    }

    fun start() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Fires only on the zero-to-one step; on a switch the next activity starts before the last
        // stops, so the count stays positive.
        if (startedActivities++ == 0) listeners.forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) listeners.forEach { it.onBackground() }
    }
}
