/*
 * Saves a new user id and then syncs the user, but only for an id of 1 to 256 characters and only
 * when a user is already stored. Otherwise it logs a warning and returns without saving.
 */
package com.syvinor.shake.internal

internal class UpdateUserIdUseCase(
    private val userRepository: UserRepository,
    private val syncUserUseCase: UserSyncUseCase
) : CoroutineTask<UpdateUserIdUseCase.Params, Unit>() {
    
    data class Params(val id: String?)
    
    override suspend fun execute(params: Params?) {
        try {
            val id = params?.id
            
            ShakeLogger.logDebug("Updating user id...")
            
            if (id.isNullOrEmpty()) {
                ShakeLogger.logWarning("Cannot update user. Id not provided")
                return
            }
            
            if (id.length > 256) {
                ShakeLogger.logWarning("Cannot update user. Max id length is 256")
                return
            }
            
            // User is not registered
            if (userRepository.loadUser() == null) {
                ShakeLogger.logWarning("Cannot update user. User not registered.")
                return
            }
            
            // Persist the new id and sync user data
            userRepository.saveUserId(id)
            syncUserUseCase.execute()
        } catch (e: Exception) {
            ShakeLogger.logDebug("Failed to update user id. ${e.message}")
        }
    }
}
