/*
 * Talks to the backend's device endpoints. One method returns a reactive lookup of a persistent
 * device id; the other blocks while it posts a map of device, OS, app and locale details. Both get
 * a new WSDeviceService from WSServiceGenerator on each call and keep no state of their own.
 */
package fr.quanevia.ws.backend.services.device

import android.os.Build

import fr.quanevia.utils.AppInfo
import fr.quanevia.models.PersistentUserResponse
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import io.reactivex.Observable

import java.io.IOException

import retrofit2.Response

object ApiDevice {

    /**
     * Returns the Retrofit Observable without subscribing, so the caller picks the threads and the
     * request starts only on subscription.
     */
    fun checkPersistentIdRx(persistentDeviceId: String): Observable<PersistentUserResponse> {
        return WSServiceGenerator.createService(WSDeviceService::class.java).getPersistentUserRx(persistentDeviceId)
    }

    @Throws(WSGenericException::class)
    fun updateDeviceInfo() {

        val map = HashMap<String, String>()

        map.put("device_id", GeneralUtils.getDeviceId())
        map.put("persistent_device_id", GeneralUtils.getPersistentDeviceId())
        map.put("os_version", Build.VERSION.RELEASE)
        map.put("os_type", "android")
        // A null app version is sent as an empty string, so no map value is null.
        map.put("app_version", GeneralUtils.getAppVersion() ?: "")
        map.put("api_version", "2_7")
        map.put("country_code", SessionUtils.getCountryCode())
        map.put("locale", AppInfo.getContext().resources.configuration.locale.language)

        val call = WSServiceGenerator.createService(WSDeviceService::class.java).updateDeviceInfo(map)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }
}
