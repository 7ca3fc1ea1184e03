/*
 * Each call to run launches one coroutine that syncs app data first, then the user.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.launch

/** Syncs app and user data. */
internal class AppUserSyncTrigger(
    private val appRepository: AppRepository,
    private val userUseCaseExecutor: UserUseCaseExecutor
) : UseCaseRunner<Unit, Unit>() {

    override fun run(params: Unit) {
        getScope().launch {
            appRepository.syncApp()
            userUseCaseExecutor.syncUser()
        }
    }
}
