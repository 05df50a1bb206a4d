/*
 * Registers an end user by id. It rejects a null, empty or over-256-character id and skips when
 * the stored user already has this id. Otherwise it unregisters the stored user, then fetches the
 * new one by key and syncs. Every failure is logged and swallowed, so callers get Unit either way.
 */
package com.syvinor.shake.internal

internal class RegisterUserUseCase(
    private val userRepository: UserRepository,
    private val unregisterUserUseCase: UnregisterUserUseCase,
    private val syncUserUseCase: UserSyncUseCase
) : CoroutineTask<RegisterUserUseCase.Params, Unit>() {

    data class Params(val id: String?)

    override suspend fun execute(params: Params?) {
        try {
            val userId = params?.id

            ShakeLogger.logDebug("Registering user...")

            if (userId.isNullOrEmpty()) {
                ShakeLogger.logWarning("Cannot register user. Id not provided")
                return
            }

            // An id of 256 characters passes; one of 257 is rejected.
            if (userId.length > 256) {
                ShakeLogger.logWarning("Cannot register user. Max id length is 256")
                return
            }

            val currentUser = userRepository.loadUser()
            if (currentUser != null) {
                if (currentUser.endUserId == userId) {
                    ShakeLogger.logDebug("User already registered. Skipping registration.")
                    return
                }
                ShakeLogger.logDebug("User already registered.")
                // Runs before fetchUserByKey, so the old user is unregistered before the new one
                // is fetched.
                unregisterUserUseCase.execute()
            }

            userRepository.fetchUserByKey(userId)
            syncUserUseCase.execute()
        } catch (e: Exception) {
            ShakeLogger.logDebug("Failed to register user. " + e.message)
        }
    }
}
