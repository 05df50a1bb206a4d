/*
 * Saves a new push token and then runs a first user sync. Both steps run on the use case's
 * coroutine scope, so invoke returns at once.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.launch

internal class FirebaseTokenUpdater(
    private val shakePrefs: ShakePrefs,
    private val syncUserUseCase: UserSyncUseCase,
) : UseCase<FirebaseTokenUpdater.Params, Unit>() {
    override fun invoke(params: Params?) {
        ShakeLogger.logDebug("Setting Firebase token.")

        scope.launch {
            // Skip update if token already exists
            if (params?.token == shakePrefs.tokenStorage.getUserToken()) {
                ShakeLogger.logDebug("Firebase token already exists. Skip update.")
                return@launch
            }

            shakePrefs.tokenStorage.setUserToken(params?.token)

            syncUserUseCase.execute(UserSyncUseCase.SyncParams(firstSync = true))
        }
    }

    data class Params(val token: String?)
}
