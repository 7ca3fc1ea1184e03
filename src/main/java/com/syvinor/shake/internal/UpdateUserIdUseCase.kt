/*
 * Changes the stored user id and then syncs the user, but only if the id is non-empty, at most 256
 * characters long and a user exists; otherwise it logs a warning and returns. Any exception is
 * caught and logged at debug level, so callers never see a failure.
 */
package com.syvinor.shake.internal

internal class UpdateUserIdUseCase(
    private val userRepository: UserRepository,
    private val syncUserUseCase: SyncUserUseCase
) : UseCase<UpdateUserIdUseCase.Params, Unit>() {

    data class Params(val id: String?)

    override suspend fun execute(params: Params?) {
        try {
            val userId = params?.id

            ShakeLogger.logDebug("Updating user id...")

            // Validate user id
            if (userId.isNullOrEmpty()) {
                ShakeLogger.logWarn("Cannot update user. Id not provided")
                return
            }

            // An id of exactly 256 characters passes and 257 is rejected; length counts UTF-16
            // chars.
            if (userId.length > 256) {
                ShakeLogger.logWarn("Cannot update user. Max id length is 256")
                return
            }

            val user = userRepository.getUser()
            if (user == null) {
                ShakeLogger.logWarn("Cannot update user. User not registered.")
                return
            }

            // Save updated properties
            userRepository.updateUserId(userId)

            // Sync user
            syncUserUseCase.execute()
        } catch (ex: Exception) {
            ShakeLogger.logDebug("Failed to update user id. ${ex.message}")
        }
    }
}
