/*
 * Reports through a two-method callback whether a view could be drawn.
 */
package com.syvinor.shake.internal

import android.view.View

internal object ViewDrawListener {

    interface Callback {
        fun onDrawn()
        fun onFailed()
    }

    /** Runs after the view's next layout pass; a view attached and sized by then has drawn. */
    fun toDrawListener(view: View, callback: Callback) {
        view.post {
            // Exactly one of the two callbacks runs per call; a detached view, or one with zero
            // width or height, reports failure.
            if (view.isAttachedToWindow && view.width > 0 && view.height > 0) {
                callback.onDrawn()
            } else {
                callback.onFailed()
            }
        }
    }
}
