/*
 * Marks a club as read on the server, then posts a copy of the club with zero unreads. It then
 * queues a background job that refreshes the overall unread count.
 */
package fr.quanevia.business.network.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.network.events.ClubReadEvent
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Club
import fr.quanevia.ws.backend.services.clubs.ApiClubs
import org.greenrobot.eventbus.EventBus

class ClubReadJob(private val club: Club) : RetryIfNoInternetConnexionJob(Params(1)) {

    override fun onRun() {
        ApiClubs.read(club.uuid!!)
        // Posting a copy leaves the caller's club object unchanged.
        EventBus.getDefault().post(ClubReadEvent(club.copy(unreads = 0)))
        JobMgr.getMgr().addJobInBackground(SyncUnreadClubsPostsJob())
    }
}
