/*
 * Refreshes the stored total of unread club posts from the server. Only one queued job with this
 * single-instance id is kept at a time, and a signed-out session makes the run do nothing.
 */
package fr.quanevia.business.network.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.clubs.ApiClubs

class SyncUnreadClubsPostsJob : RetryIfNoInternetConnexionJob(Params(1)
        .singleInstanceBy("sync-unread-clubs")
        .requireNetwork()) {
    override fun onRun() {
        if (!SessionUtils.isSignedIn()) {
            return
        }
        AppPreferences.setUnreadClubsPosts(ApiClubs.overallUnread().unread)
    }
}
