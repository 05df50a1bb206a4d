/*
 * Background job that sends a follow demand to a user with ApiFollow.toggleDemandMom(uid, true).
 * It records analytics when queued, posts a success event after the call and posts an error event
 * on cancellation.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.FollowMomTracker
import fr.quanevia.business.profile.events.demands.DemandErrorEvent
import fr.quanevia.business.profile.events.demands.DemandSuccessEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.follow.ApiFollow

import org.greenrobot.eventbus.EventBus

class DemandJob(private val uid: String, private val from: String? = null) : AbstractJob(
    Params(1).requireNetwork().groupBy("demand-" + uid)) {

  override fun onAdded() {
    super.onAdded()
    // The tracker fires when the job is added to the queue, before any network call, so it counts
    // demands that later fail too.
    FollowMomTracker(from)
  }

  override fun onRun() {
    ApiFollow.toggleDemandMom(uid, true)
    EventBus.getDefault().post(DemandSuccessEvent())
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    EventBus.getDefault().post(DemandErrorEvent())
  }
}
