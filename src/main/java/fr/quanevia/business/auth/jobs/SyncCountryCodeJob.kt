package fr.quanevia.business.auth.jobs

import com.birbit.android.jobqueue.Params
import com.google.common.collect.ImmutableMap

import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.profile.ApiUser

/**
 * Pushes the session's country code to the user profile, and syncs the device first, when signed
 * in.
 */
class SyncCountryCodeJob : RetryIfNoInternetConnexionJob(createParams()) {

    override fun onRun() {
        // A signed-out run finishes quietly instead of failing.
        if (!SessionUtils.isSignedIn()) return

        JobMgr.getMgr().addJobInBackground(SyncDeviceJob())

        ApiUser.updateUser(ImmutableMap.of("country_code", SessionUtils.getCountryCode()))
    }

    companion object {

        private fun createParams(): Params {
            val params = Params(1)
            params.persist()
            params.requireNetwork()
            // This uses its own key, apart from SyncDeviceJob, so the queue keeps a single
            // pending country code sync of its own.
            params.singleInstanceBy("sync-country-code")
            return params
        }
    }
}
