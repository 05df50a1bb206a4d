/*
 * Sends the new profile description to the server and records an analytics event every time onRun
 * executes. Jobs in the sync-bio group run one at a time.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import com.google.common.collect.ImmutableMap
import fr.quanevia.analytics.trackers.AddProfileDescriptionTracker
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser

class UpdateBioJob(private val bio: String) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-bio")) {

    override fun onRun() {
        AddProfileDescriptionTracker()
        ApiUser.updateUser(ImmutableMap.of("description", bio))
    }

}
