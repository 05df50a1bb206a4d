/*
 * Background job that withdraws the current user's follow demand to a user through
 * ApiFollow.toggleDemandMom with false. It posts a success event when the call returns and an
 * error event when the job is cancelled.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.profile.events.demands.CancelDemandErrorEvent
import fr.quanevia.business.profile.events.demands.CancelDemandSuccessEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.follow.ApiFollow

import org.greenrobot.eventbus.EventBus

class CancelDemandJob(private val uid: String) : AbstractJob(
  Params(1).requireNetwork().groupBy("demand-" + uid)) {

  override fun onRun() {
    ApiFollow.toggleDemandMom(uid, false)
    EventBus.getDefault().post(CancelDemandSuccessEvent())
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    EventBus.getDefault().post(CancelDemandErrorEvent())
  }
}
