package com.syvinor.shake.internal

/**
 * The app's registration with the kit's backend (written from its callers): the backend answers
 * the app's issue-tracking settings for the API key, and a success is kept in the preferences.
 */
internal class AppRepository(
    private val shakeApi: ShakeApi,
    private val registrationStore: AppRegistrationStore,
) {
    suspend fun registerApp() {
        val response = shakeApi.getIssueTrackingApps()
        registrationStore.setAppRegistered(response.isSuccessful)
    }
}
