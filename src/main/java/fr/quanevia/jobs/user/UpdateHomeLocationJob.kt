/*
 * Sends a new home location to the server and posts HomeLocationUpdatedEvent once the update call
 * returns. An analytics event is recorded when the job is queued, and jobs in the sync-home group,
 * including RemoveHomeJob, run one at a time.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import com.google.android.gms.maps.model.LatLng
import fr.quanevia.analytics.trackers.SetHomeAddressTracker
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser
import org.greenrobot.eventbus.EventBus

class UpdateHomeLocationJob(location: LatLng, private var city: String?, private var postalCode: String?) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-home")) {

    private val latitude = location.latitude
    private val longitude = location.longitude

    override fun onAdded() {
        super.onAdded()
        SetHomeAddressTracker()
    }

    override fun onRun() {
        val map = HashMap<String, String>()
        map.put("home_latitude", latitude.toString())
        map.put("home_longitude", longitude.toString())
        // All values are sent as strings: a latitude of 48.85 becomes "48.85", and a null city or
        // postal code becomes an empty string.
        if(city == null) {
            map.put("city", "")
        } else {
            map.put("city", city as String)
        }
        if(postalCode != null) {
            map.put("post_code", postalCode as String)
        } else{
            map.put("post_code", "")
        }
        ApiUser.updateUser(map)
        EventBus.getDefault().post(HomeLocationUpdatedEvent())
    }
}
