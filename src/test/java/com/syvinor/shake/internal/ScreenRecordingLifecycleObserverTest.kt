/*
 * Checks when ScreenRecordingLifecycleObserver starts, resumes or leaves off recording as one
 * activity is drawn, sent to the background, brought back and paused. Recorder logs each start and
 * resume while still running the real method, so isRecording reflects those calls; observe builds
 * settings from the screen recording, exclude and blocked flags.
 */
package com.syvinor.shake.internal

import android.app.Activity
import com.syvinor.shake.internal.data.api.models.FetchAppResponse
import com.syvinor.shake.internal.helpers.BackgroundObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class ScreenRecordingLifecycleObserverTest {

    private class Recorder : ScreenRecordingManager() {
        val calls = mutableListOf<String>()

        override fun startRecording() = super.startRecording().also { calls += "start" }

        override fun resumeRecording() = super.resumeRecording().also { calls += "resume" }
    }

    private fun observe(enabled: Boolean, exclude: Boolean = false, blocked: Boolean = false) = Recorder().also {
        val app = RuntimeEnvironment.getApplication()
        val flags = FeatureFlagProvider().apply { appSettings = FetchAppResponse(false, enabled, exclude, blocked) }
        ScreenRecordingLifecycleObserver(app, it, flags, BackgroundObserver(app)).start()
    }

    /** Opens an activity, sends the app to the background, brings it back, then pauses and resumes it. */
    private fun cycle(recorder: Recorder): Pair<List<String>, Boolean> {
        val activity = buildActivity(Activity::class.java).setup()
        // The observer's work is queued on the main looper, so it is idled after each lifecycle
        // step before calls are read.
        idleMainLooper()
        activity.pause().stop().start().resume()
        idleMainLooper()
        activity.pause().resume()
        idleMainLooper()
        return recorder.calls to recorder.isRecording().also { activity.pause().stop().destroy() }
    }

    @Test
    fun recordingStartsOnFirstDrawAndRestartsOnceAfterBackground() {
        // One start on first draw and one after coming back from the background; the pause and
        // resume in the foreground add none.
        assertEquals(listOf("start", "start") to true, cycle(observe(true)))
    }

    @Test
    fun excludeModeResumesBlockedStaysStoppedAndDisabledOrFinishingNeverStarts() {
        // In exclude mode the return from the background resumes instead of starting again.
        assertEquals(listOf("start", "resume") to true, cycle(observe(true, exclude = true)))
        // When blocked, recording starts once and is not running at the end.
        assertEquals(listOf("start") to false, cycle(observe(true, blocked = true)))
        assertEquals(emptyList<String>() to false, cycle(observe(false)))

        val finishing = observe(true)
        // An activity that finishes before resuming must not start recording.
        buildActivity(Activity::class.java).create().start().apply { get().finish() }.resume()
        idleMainLooper()
        assertEquals(emptyList<String>(), finishing.calls)
    }
}
