/*
 * Sends this device's identity and environment to the device API, and asks the same API for the
 * persistent user of a country. readPreference builds one map of device fields, then passes it
 * with the analytics device id in a single updateDevice call. writePreference only forwards the
 * country code to fetchPersistentUser.
 */
package fr.quanevia.common.data.repository

import android.app.Application
import android.os.Build
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import api2.DeviceApi
import app.debug.DeviceRepository
import fr.quanevia.analytics.Analytics
import fr.quanevia.utils.AppInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeviceInfoRepositoryImpl(
    private val application: Application,
    private val service: DeviceApi
) : DeviceRepository {

    override suspend fun readPreference(countryCode: String) {
        service.updateDevice(
            HashMap<String, String>().apply {
                put(
                    "device_id",
                    (try {
                        // This call can throw, for example when Play services are missing, so any
                        // exception becomes null; both a failure and a null id fall back to the
                        // persistent device id.
                        AdvertisingIdClient.getAdvertisingIdInfo(application).id
                    } catch (e: Exception) {
                        null
                    }) ?: AppInfo.getPersistentDeviceId(
                        application
                    )
                )
                // The persistent id is sent every time, so when the advertising id is available
                // the server receives both ids.
                put("persistent_device_id", AppInfo.getPersistentDeviceId(application))
                put("os_version", Build.VERSION.RELEASE)
                put("os_type", "android")
                // A missing version name is sent as an empty string, not left out.
                put("app_version", AppInfo.appVersionName ?: "")
                put("api_version", "2_7")
                put("country_code", countryCode)
                put("locale", application.resources.configuration.locale.language)
                put("adid", Adjust.getAdid())
            },
            // Analytics instance resolved lazily from the dependency container
            object : KoinComponent {
                // inject() is lazy, so Analytics is resolved from Koin only when instance is read;
                // a missing amplitude id is sent as "".
                val instance: Analytics by inject()
            }.instance.amplitudeDeviceId ?: ""
        )
    }

    override suspend fun writePreference(countryCode: String) {
        service.fetchPersistentUser(countryCode)
    }
}
