/*
 * Starts screen recording on the first drawn resume, stops it whenever the app goes to background,
 * and restores it once on a later resume if it had been running. start() registers this object for
 * activity callbacks and background events, and nothing happens before it is called. onBackground
 * sets wasRecording, and the draw callback reads and clears it, calling startRecording or
 * resumeRecording depending on exclude mode. Resumes are ignored while recording is active or the
 * feature flag is off.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.view.View
import com.syvinor.shake.internal.helpers.BackgroundObserver

/** Controls screen recording based on application lifecycle. */
internal class ScreenRecordingLifecycleObserver(
    private val application: Application,
    private val screenRecordingManager: ScreenRecordingManager,
    private val featureFlagProvider: FeatureFlagProvider,
    private val backgroundObserver: BackgroundObserver
) : BaseActivityObserver(), ScreenRecordingListener {

    /**
     * Set by onBackground and cleared after one restart or resume, so a recording is restored at
     * most once per trip to background.
     */
    private var wasRecording = false
    /**
     * Stays true until the first draw that passes the checks, which starts recording without
     * needing wasRecording.
     */
    private var firstResume = true

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Returning early while recording leaves firstResume and wasRecording untouched.
        if (!activity.isRuntimeAlive() ||
            !featureFlagProvider.isScreenRecordingEnabled() ||
            screenRecordingManager.isRecording()
        ) {
            return
        }
        val rootView = activity.findViewById<View>(android.R.id.content) ?: return
        // The work waits until the content view is drawn. onFailed does nothing, so a failed draw
        // starts nothing and leaves both flags as they were.
        ViewDrawListener.toDrawListener(rootView, object : ViewDrawListener.Callback {
            override fun onFailed() {}
            override fun onDrawn() {
                if (firstResume) {
                    // Recording is started automatically on first resume
                    screenRecordingManager.startRecording()
                    firstResume = false
                } else {
                    // Restart recording once if it was running when the app went to background
                    if (wasRecording &&
                        !featureFlagProvider.isExcludeModeEnabled() &&
                        !featureFlagProvider.isScreenRecordingBlocked()
                    ) {
                        screenRecordingManager.startRecording()
                        wasRecording = false
                    }
                    // In exclude mode the recording is resumed instead
                    if (wasRecording &&
                        featureFlagProvider.isExcludeModeEnabled() &&
                        !featureFlagProvider.isScreenRecordingBlocked()
                    ) {
                        screenRecordingManager.resumeRecording()
                        wasRecording = false
                    }
                }
            }
        })
    }

    fun start() {
        application.registerActivityLifecycleCallbacks(this)
        backgroundObserver.addListener(this)
        backgroundObserver.start()
    }

    override fun onForeground() {}

    override fun onBackground() {
        // Remember whether recording was running and stop it while in background
        wasRecording = screenRecordingManager.isRecording()
        screenRecordingManager.stopRecording(null)
    }
}
