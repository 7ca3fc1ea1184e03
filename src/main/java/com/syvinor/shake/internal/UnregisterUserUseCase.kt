/*
 * Signs the current user out of the SDK and wipes their local data. After the user is confirmed to
 * exist, it disconnects chat, clears the user, deletes the ticket database and fetch timestamps,
 * then clears chat notifications. Failures are logged and swallowed, so callers never see an
 * exception.
 */
package com.syvinor.shake.internal

internal class UnregisterUserUseCase(
    private val userRepository: UserRepository,
    private val ticketRepository: TicketRepository,
    private val fetchTimestampStorage: FetchTimestampStorage,
    private val disconnectChatUseCase: DisconnectChatUseCase,
    private val clearChatNotificationsUseCase: ClearChatNotificationsUseCase,
) : UseCase<Unit, Unit>() {
    /**
     * params is ignored.
     */
    override suspend fun execute(params: Unit?) {
        try {
            ShakeLogger.logInfo("Unregistering user...")

            val user = userRepository.getUser()

            // With no stored user, returns before any cleanup runs.
            if (user == null) {
                ShakeLogger.logInfo("User not existing. Skipping unregister.")
                return
            }

            // Steps run in sequence. If one throws, the remaining steps are skipped and only the
            // error is logged.
            disconnectChatUseCase.execute()
            userRepository.clearUser()
            ticketRepository.clearDatabase()
            fetchTimestampStorage.clear()

            clearChatNotificationsUseCase.execute()

            ShakeLogger.logInfo("User unregistered.")
        } catch (e: Exception) {
            ShakeLogger.logError("Failed to unregister user.", e)
        }
    }
}
