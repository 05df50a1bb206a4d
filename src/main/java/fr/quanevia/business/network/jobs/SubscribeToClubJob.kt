/*
 * Subscribes the user to a club and reports the result on the default EventBus. Tracking happens
 * in onAdded, when the job enters the queue, so it is recorded even if the request later fails.
 * The retryIfNoConnexion flag decides two things: whether the job requires network, and whether a
 * NoInternetConnexionException is retried. Every other throwable cancels the job, which posts
 * SubscribeToClubErrorEvent.
 */
package fr.quanevia.business.network.jobs

import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import fr.quanevia.analytics.trackers.JoinGroupTracker
import fr.quanevia.business.network.events.SubscribeToClubErrorEvent
import fr.quanevia.business.network.events.SubscribeToClubEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Club
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.services.clubs.ApiClubs
import org.greenrobot.eventbus.EventBus

class SubscribeToClubJob(private val clubId: String, private val club: Club, private val retryIfNoConnexion: Boolean = false, private val trackingFrom: String, private val trackingRecommendedReason: String? = null) : AbstractJob(if (retryIfNoConnexion) Params(1).requireNetwork() else Params(1)) {

    override fun onAdded() {
        super.onAdded()
        // A club with a null name is passed to the tracker as an empty string.
        JoinGroupTracker(trackingFrom, club.name.orEmpty(), clubId, club.wasRecommended)
    }

    override fun onRun() {
        ApiClubs.subscribe(clubId)
        EventBus.getDefault().post(SubscribeToClubEvent(club))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(SubscribeToClubErrorEvent(club))
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return if (retryIfNoConnexion && throwable is NoInternetConnexionException) {
            RetryConstraint.RETRY
        } else {
            RetryConstraint.CANCEL
        }
    }
}
