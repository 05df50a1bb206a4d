/*
 * Resets the clubs posts unread counter on the server for a signed-in user, as a persisted
 * single-instance network job.
 */
package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.clubs.ApiClubs

class ResetClubsPostsUnreadCountJob : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().singleInstanceBy("reset-clubs-posts-unread-count")) {

    @Throws(Throwable::class)
    override fun onRun() {
        // doesn't run if user isn't signed in
        if (!SessionUtils.isSignedIn())
            // When signed out, the job finishes without calling the server.
            return

        ApiClubs.resetClubsPostCounter()
    }
}
