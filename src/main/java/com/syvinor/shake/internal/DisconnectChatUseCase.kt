/*
 * Tells the server to disconnect chat for the stored user; does nothing when no user id is stored.
 */
package com.syvinor.shake.internal

internal class DisconnectChatUseCase(
    private val userRepository: UserRepository,
    private val api: ApiService
) : UseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit?) {
        val user = userRepository.getUser() ?: return
        api.disconnectChat(user)
    }
}
