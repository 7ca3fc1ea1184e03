/*
 * Replaces FeatureFlagProvider's settings with the server's; a failed fetch throws and leaves them
 * unchanged.
 */
package com.syvinor.shake.internal

internal class AppRepository(
    private val api: ApiService,
    private val featureFlagProvider: FeatureFlagProvider
) {
    suspend fun syncApp() {
        featureFlagProvider.appSettings = api.fetchApp()
    }
}
