/*
 * Tracks only a recording flag: start and resume set it, and stop clears it and then calls
 * onStopped immediately. Subclasses may override each step.
 */
package com.syvinor.shake.internal

/** Keeps the recording's state; capturing frames is the device's part. */
internal open class ScreenRecordingManager {

    private var recording = false

    open fun isRecording() = recording

    open fun startRecording() {
        recording = true
    }

    open fun resumeRecording() {
        recording = true
    }

    open fun stopRecording(onStopped: (() -> Unit)?) {
        recording = false
        onStopped?.invoke()
    }
}
