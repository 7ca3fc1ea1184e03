/*
 * App settings from the server that FeatureFlagProvider reads; Gson leaves any missing flag false.
 */
package com.syvinor.shake.internal.data.api.models

internal data class FetchAppResponse(
    val consoleLogsEnabled: Boolean,
    val screenRecordingEnabled: Boolean,
    val excludeModeEnabled: Boolean,
    val screenRecordingBlocked: Boolean
)
