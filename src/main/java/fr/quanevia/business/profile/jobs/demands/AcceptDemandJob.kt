/*
 * Background job that answers a follow request with the accepted status through ApiFollow. It is
 * persisted, waits for network and runs one at a time with other jobs sharing its request's group.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.profile.events.demands.FollowUserErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.DemandUser
import fr.quanevia.ws.backend.services.follow.ApiFollow

import org.greenrobot.eventbus.EventBus

class AcceptDemandJob(private val demand: DemandUser) : AbstractJob(
  Params(1).persist().requireNetwork().groupBy("demand-" + demand.id)) {

  override fun onRun() {
    // demand.id must be set by the time the job runs, or the !! throws.
    ApiFollow.updateRequest(demand.id!!, DemandUser.DemandStatus.ACCEPTED.value)
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    EventBus.getDefault().post(FollowUserErrorEvent())
  }
}
