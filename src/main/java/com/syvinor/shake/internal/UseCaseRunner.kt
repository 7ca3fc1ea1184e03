/*
 * Base for runners: run is the synchronous entry point, and getScope exposes this instance's own
 * IO-dispatched scope for launching use cases. The scope is created together with the runner.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal abstract class UseCaseRunner<P, R> {

    // A failure is logged and ends only its own coroutine.
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, e ->
            ShakeLogger.logError("Use case failed.", e)
        }
    )

    abstract fun run(params: P): R

    fun getScope(): CoroutineScope = scope
}
