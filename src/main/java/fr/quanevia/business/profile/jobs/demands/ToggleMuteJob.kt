/*
 * Background job that mutes or unmutes notifications for a followed user. It calls ApiFollow,
 * records analytics and then posts a success event with the uuid and flag. It posts an error event
 * with the same data on cancellation.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.ToggleNotificationsForFollowedMomTracker
import fr.quanevia.business.profile.events.ToggleMuteErrorEvent
import fr.quanevia.business.profile.events.ToggleMuteSuccessEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.follow.ApiFollow

import org.greenrobot.eventbus.EventBus

class ToggleMuteJob(
  private val uuid: String,
  private val mute: Boolean?) : AbstractJob(
  Params(1).requireNetwork().persist().groupBy("toggle-mute-$uuid")
) {
  override fun onRun() {
    // mute is declared nullable but must be non-null here, or the !! throws before any request is
    // sent.
    ApiFollow.toggleMute(uuid, mute!!)
    // The tracker sits after the API call, so it records only calls that returned without
    // throwing.
    ToggleNotificationsForFollowedMomTracker(mute)
    EventBus.getDefault().post(ToggleMuteSuccessEvent(uuid, mute))
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    super.onCancel(i, throwable)
    EventBus.getDefault().post(ToggleMuteErrorEvent(uuid, mute))
  }
}
