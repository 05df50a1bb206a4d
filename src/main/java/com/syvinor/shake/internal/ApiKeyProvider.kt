package com.syvinor.shake.internal

/**
 * The keys the kit sends for this install (written from its callers): the app's API key and the
 * device token, the install's UUID that Shake.start keeps under "app_uuid".
 */
internal class ApiKeyProvider {
    fun getApiKey(): String? = ApiConfig.getApiKey()

    fun getDeviceToken(): String = PreferencesStore.getString(ApiConfig.getApplication(), "app_uuid")
}
