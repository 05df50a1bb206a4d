package com.syvinor.shake.internal

import kotlinx.coroutines.launch

internal class AppStartupAction(
    private val appRepository: AppRepository,
    private val userUseCaseExecutor: UserSyncCoordinator
) : UseCase<Unit, Unit>() {
    override fun invoke(params: Unit?) {
        // Runs in the background, so run returns before registration finishes; the user sync is
        // queued only after registerApp returns.
        scope.launch {
            appRepository.registerApp()
            userUseCaseExecutor.sync()
        }
    }
}
