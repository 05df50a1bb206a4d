/*
 * Removes the home location in two stages. When the job is queued, it clears the local address
 * fields and posts HomeLocationUpdatedEvent. When it runs, it deletes each matching property on
 * the server.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser
import org.greenrobot.eventbus.EventBus

class RemoveHomeJob : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-home")) {

    /**
     * Local fields are cleared in onAdded, so listeners see the removal before any network call is
     * made.
     */
    override fun onAdded() {
        super.onAdded()
        val me = DaoUser.getMe()
        me.homeLat = null
        me.homeLng = null
        me.city = null
        me.postalCode = null
        me.address = null
        DaoUser.updateCurrentUser(me)
        EventBus.getDefault().post(HomeLocationUpdatedEvent())
    }

    override fun onRun() {
        ApiUser.deleteUserProperty("home_latitude")
        ApiUser.deleteUserProperty("home_longitude")
        ApiUser.deleteUserProperty("city")
        ApiUser.deleteUserProperty("post_code")
        ApiUser.deleteUserProperty("address")
    }

}
