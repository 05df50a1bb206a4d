/*
 * Counterpart of AcceptDemandJob that sends the rejected status for the request. On cancellation
 * it posts the same follow error event, and demand.id must be non-null when onRun executes.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.profile.events.demands.FollowUserErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.DemandUser
import fr.quanevia.ws.backend.services.follow.ApiFollow

import org.greenrobot.eventbus.EventBus

class DeclineDemandJob(private val demand: DemandUser) : AbstractJob(
  Params(1).persist().requireNetwork().groupBy("demand-" + demand.id)) {

  override fun onRun() {
    ApiFollow.updateRequest(demand.id!!, DemandUser.DemandStatus.REJECTED.value)
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    EventBus.getDefault().post(FollowUserErrorEvent())
  }
}
