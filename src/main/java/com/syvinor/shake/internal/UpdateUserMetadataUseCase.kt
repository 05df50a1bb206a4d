/*
 * Replaces the registered user's metadata and then syncs the user. Checks run in order: metadata
 * present, size within limit, user registered; any failure logs a warning and returns without
 * changes.
 */
package com.syvinor.shake.internal

internal class UpdateUserMetadataUseCase(
    private val userRepository: UserRepository,
    private val syncUserUseCase: UserSyncUseCase
) : CoroutineTask<Any, Any>() {

    data class Params(
        val metadata: Map<String, Any?>
    )

    override suspend fun execute(params: Any?): Any {
        /**
         * Params of another type are cast to null and rejected by the metadata check.
         */
        return updateMetadata(params as? Params)
    }

    suspend fun updateMetadata(params: Params?) {
        try {
            val metadata = params?.metadata
            ShakeLogger.logDebug("Updating user metadata...")

            if (metadata == null) {
                ShakeLogger.logWarning("Cannot update user. Metadata not provided.")
                return
            }

            // 50 * 1024 gives a limit of 51200, in the units BinaryDataChecker.sizeOf returns.
            val maxAllowedSize = 50 * 1024L
            if (BinaryDataChecker.sizeOf(metadata) > maxAllowedSize) {
                ShakeLogger.logWarning("Cannot update user. Max metadata size is $maxAllowedSize")
                return
            }

            if (userRepository.loadUser() == null) {
                ShakeLogger.logWarning("Cannot update user. User not registered.")
                return
            }

            userRepository.updateUserData(metadata)

            // Sync runs only after updateUserData returns normally; an exception from either is
            // caught and logged at debug level.
            syncUserUseCase.execute()
        } catch (e: Exception) {
            ShakeLogger.logDebug("Failed to update user metadata. ${e.message}")
        }
    }
}
