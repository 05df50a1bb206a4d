/*
 * Resets the user's push counter on the server, as a persisted single-instance network job.
 */
package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.profile.ApiUser

class ResetPushCounterJob : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().singleInstanceBy("reset-push-counter")) {

    @Throws(Throwable::class)
    override fun onRun() {
        // doesn't run if user isn't signed in
        if (!SessionUtils.isSignedIn())
            // When signed out, the job finishes without a server call.
            return

        ApiUser.resetPushCounter()
    }
}
