/*
 * Reads the advertising ID from Google Play services and pairs it with the limit-ad-tracking flag.
 * Any failure is logged and returns null.
 */
package app.advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import logging.Logger

internal object AdvertisingIdHelper {

    fun getAdvertisingInfo(context: Context): AdvertisingInfo? {
        try {
            // Google Play services forbids this call on the main thread and throws there; the
            // generic catch below turns that into null.
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val id = info.id
            // A null or empty ID falls through to return null, the same as an error.
            if (!id.isNullOrEmpty()) {
                // When tracking is limited, the result is AdvertisingInfo(id, 1).
                return AdvertisingInfo(id, if (info.isLimitAdTrackingEnabled) 1 else 0)
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.print(1) { "Core_AdIdHelper getAdvertisementInfo() : Google Play Services not found." }
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.print(1) { "Core_AdIdHelper getAdvertisementInfo() : Google Play Services repairing." }
        } catch (e: Exception) {
            Logger.print(1, e) { "Core_AdIdHelper getAdvertisementInfo() : " }
        }

        return null
    }
}
