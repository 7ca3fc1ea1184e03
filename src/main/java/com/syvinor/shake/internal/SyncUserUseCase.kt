/*
 * Posts the stored user to the server; skips the call when no user id is stored.
 */
package com.syvinor.shake.internal

internal class SyncUserUseCase(
    private val userRepository: UserRepository,
    private val api: ApiService
) : UseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit?) {
        val user = userRepository.getUser() ?: return
        api.syncUser(user)
    }
}
