package com.syvinor.shake.internal

/**
 * Registers the app with the backend, then syncs the user (written from its callers); a session
 * that opens or a connection that comes back cancels a registration still running.
 */
internal class RegisterAppUseCase(
    private val appRepository: AppRepository,
    private val userSyncCoordinator: UserSyncCoordinator,
) : CoroutineJobs<Unit>() {
    override fun run(parameters: Unit) {
        launchJob {
            appRepository.registerApp()
            userSyncCoordinator.sync()
        }
    }
}
