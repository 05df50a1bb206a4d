/*
 * Background job that follows a user or brand. It first requires the local profile to have both a
 * first name and a user name. It then calls the API, bumps the locally stored followed count and
 * posts a success event. Analytics are recorded at enqueue time, and cancellation posts an error
 * event.
 */
package fr.quanevia.business.profile.jobs.demands

import android.text.TextUtils

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.FollowBrandTracker
import fr.quanevia.analytics.trackers.FollowMomTracker
import fr.quanevia.business.profile.events.UserInformationRequestedEvent
import fr.quanevia.business.profile.events.demands.FollowUserErrorEvent
import fr.quanevia.business.profile.events.demands.FollowUserSuccessEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.follow.ApiFollow

import org.greenrobot.eventbus.EventBus

class FollowUserJob(
  private val uid: String,
  private val isBrand: Boolean,
  private val from: String? = null
) : AbstractJob(
    Params(1).requireNetwork().groupBy("follow-user-" + uid)) {

  override fun onAdded() {
    // Brand follows and user follows go to different trackers, and only the user tracker receives
    // the origin string.
    super.onAdded()
    if (isBrand) {
      FollowBrandTracker()
    } else {
      FollowMomTracker(from)
    }
  }

  override fun onRun() {
    // A stored current user must exist, or the !! throws.
    val me = DaoUser.getMe()!!
    // With an incomplete profile, for example an empty firstName, the job asks for user
    // information and returns normally. No API call is made, the count is left unchanged and no
    // follow success or error event is posted.
    if (TextUtils.isEmpty(me.firstName) || TextUtils.isEmpty(me.userName)) {
      EventBus.getDefault().post(UserInformationRequestedEvent())
      return
    }

    ApiFollow.toggleFollowMom(uid, true)
    // The local count is changed only after the API call returns, so a throwing call leaves it
    // unchanged.
    DaoUser.incrementFollowedCount()
    EventBus.getDefault().post(FollowUserSuccessEvent())
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    EventBus.getDefault().post(FollowUserErrorEvent())
  }
}
