/*
 * Reads the device advertising id and uploads it only when it differs from advertisingId, the
 * value the server last had.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.common.collect.ImmutableMap
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser

class SyncAdvertisingIdJob(private val advertisingId: String?) : RetryIfNoInternetConnexionJob(Params(1).
        requireNetwork().
        persist().
        groupBy("sync-advertising-id")){

    override fun onRun() {
        try {
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            // A null stored id always triggers an upload. Any exception, including one from the
            // lookup, is caught, so onRun returns normally and the job finishes.
            if(advertisingId == null || advertisingId != adInfo.id){
                ApiUser.updateUser(ImmutableMap.of("advertising_id", adInfo.id))
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
