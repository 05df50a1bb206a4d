/*
 * Background job that blocks a member from a club through ApiClubs and then posts a success event.
 * If it is cancelled, it posts an error event carrying the same member, club and a true flag.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.profile.events.ToggleBlockFromClubSuccessEvent
import fr.quanevia.business.profile.events.ToggleBlockMomFromClubErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.clubs.ApiClubs

import org.greenrobot.eventbus.EventBus

class BlockMomFromClubJob(
  private val uuid: String,
  private val clubId: String) : AbstractJob(
  Params(1)
    .requireNetwork().persist()
    .groupBy("toggle-block-from-club$clubId-$uuid")
) {

  override fun onRun() {
    ApiClubs.block(clubId, uuid)
    // This is reached only when ApiClubs.block returns without throwing.
    EventBus.getDefault().post(ToggleBlockFromClubSuccessEvent(uuid, clubId, true))
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    super.onCancel(i, throwable)
    EventBus.getDefault().post(ToggleBlockMomFromClubErrorEvent(uuid, clubId, true))
  }
}
