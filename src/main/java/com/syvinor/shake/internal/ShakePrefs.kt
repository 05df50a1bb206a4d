package com.syvinor.shake.internal

import android.app.Application

/**
 * All five stores are created eagerly from the same Application when this object is built.
 */
internal class ShakePrefs(application: Application) {

    val deviceInfoCollector: DeviceInfoCollector = DeviceInfoCollector(application)
    val networkLogCollector: ArchivedStateStore = ArchivedStateStore(application)
    val consoleLogCollector: ApiKeyStore = ApiKeyStore(application)
    val screenshotProvider: AppRegistrationStore = AppRegistrationStore(application)
    val systemEventCollector: TokenStorage = TokenStorage(application)
}
