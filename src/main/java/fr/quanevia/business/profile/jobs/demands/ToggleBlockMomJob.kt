/*
 * Background job that blocks or unblocks a user depending on the block flag. On success or
 * cancellation it posts an event carrying the uuid and the flag, so listeners know which direction
 * was attempted.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.BlockMomTracker
import fr.quanevia.business.profile.events.ToggleBlockMomErrorEvent
import fr.quanevia.business.profile.events.ToggleBlockSuccessEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.follow.ApiFollow

import org.greenrobot.eventbus.EventBus

class ToggleBlockMomJob(
  private val uuid: String,
  private val block: Boolean) : AbstractJob(
  Params(1).requireNetwork().persist().groupBy("toggle-block-$uuid")
) {

  override fun onAdded() {
    super.onAdded()
    // Analytics are recorded only for blocking, and they are recorded at enqueue time.
    if (block) {
      BlockMomTracker()
    }
  }

  override fun onRun() {
    ApiFollow.toggleBlockMom(uuid, block)
    EventBus.getDefault().post(ToggleBlockSuccessEvent(uuid, block))
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    super.onCancel(i, throwable)
    EventBus.getDefault().post(ToggleBlockMomErrorEvent(uuid, block))
  }
}
