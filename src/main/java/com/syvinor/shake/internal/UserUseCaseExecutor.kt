/*
 * Runs SyncUserUseCase without parameters in the caller's coroutine.
 */
package com.syvinor.shake.internal

internal class UserUseCaseExecutor(private val syncUserUseCase: SyncUserUseCase) {
    suspend fun syncUser() = syncUserUseCase.execute()
}
