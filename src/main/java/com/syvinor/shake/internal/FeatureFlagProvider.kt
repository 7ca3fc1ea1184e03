/*
 * Answers feature checks from the last app settings that were fetched; every flag reads false
 * while appSettings is still null.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.FetchAppResponse

internal class FeatureFlagProvider {

    var appSettings: FetchAppResponse? = null

    fun isConsoleLogsEnabled() = appSettings?.consoleLogsEnabled == true

    fun isScreenRecordingEnabled() = appSettings?.screenRecordingEnabled == true

    fun isExcludeModeEnabled() = appSettings?.excludeModeEnabled == true

    fun isScreenRecordingBlocked() = appSettings?.screenRecordingBlocked == true
}
