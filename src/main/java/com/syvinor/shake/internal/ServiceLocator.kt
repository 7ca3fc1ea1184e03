/*
 * Holds a process-wide LogTracker and theme loader. Both getters return null until init runs, and
 * each init call replaces both with new instances, dropping earlier log events.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal object ServiceLocator {

    private var logger: LogTracker? = null
    private var themeLoader: ShakeThemeLoader? = null

    fun init(context: Context) {
        logger = LogTracker()
        themeLoader = ShakeThemeLoader(context)
    }

    fun getLogger(): LogTracker? = logger

    fun getThemeLoader(): ShakeThemeLoader? = themeLoader
}
