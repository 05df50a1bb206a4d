/*
 * Records the privacy change in analytics when the job is queued. When the job runs, it sends
 * is_private to the server as the string "true" or "false".
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import com.google.common.collect.ImmutableMap
import fr.quanevia.analytics.trackers.ChangeProfilePrivacyTracker
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser

class UpdateIsPrivateProfileJob(private val isPrivate: Boolean) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-is-profile-private")) {

    override fun onAdded() {
        super.onAdded()
        ChangeProfilePrivacyTracker(isPrivate)
    }

    override fun onRun() {
        ApiUser.updateUser(ImmutableMap.of("is_private", if(isPrivate) "true" else "false"))
    }

}
