/*
 * Background job that lifts a member's club block through ApiClubs. It posts a success event with
 * a false flag after the call, and an error event when the job is cancelled.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.profile.events.ToggleBlockFromClubSuccessEvent
import fr.quanevia.business.profile.events.ToggleBlockMomFromClubErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.clubs.ApiClubs

import org.greenrobot.eventbus.EventBus

class UnblockMomFromClubJob(
  private val memberUuid: String,
  private val clubId: String,
  from: String) : AbstractJob(
  Params(1).requireNetwork().persist()
    .groupBy("toggle-block-from-club" + clubId + "-" + memberUuid)
) {

  override fun onRun() {
    ApiClubs.unblock(clubId, memberUuid)
    EventBus.getDefault().post(ToggleBlockFromClubSuccessEvent(memberUuid, clubId, false))
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    super.onCancel(i, throwable)
    EventBus.getDefault().post(ToggleBlockMomFromClubErrorEvent(memberUuid, clubId, true))
  }
}
