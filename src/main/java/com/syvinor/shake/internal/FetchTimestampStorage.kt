/*
 * Owns a private preferences file; clear removes every entry in memory at once and writes the
 * change to disk asynchronously.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class FetchTimestampStorage(context: Context) {

    private val prefs = context.getSharedPreferences("shake_fetch_timestamps", Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit().clear().apply()
    }
}
