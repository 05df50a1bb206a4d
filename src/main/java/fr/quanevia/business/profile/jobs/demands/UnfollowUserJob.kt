/*
 * Background job that unfollows a user through ApiFollow.toggleFollowMom(uid, false). It then
 * decrements the locally stored followed count and posts a success event, and it posts the follow
 * error event on cancellation.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.profile.events.demands.FollowUserErrorEvent
import fr.quanevia.business.profile.events.demands.UnfollowUserSuccessEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.follow.ApiFollow

import org.greenrobot.eventbus.EventBus

class UnfollowUserJob(private val uid: String) : AbstractJob(
  Params(1).requireNetwork().groupBy("demand-" + uid)) {

  override fun onRun() {
    ApiFollow.toggleFollowMom(uid, false)
    // The decrement runs only after the API call returns, mirroring the increment in
    // FollowUserJob.
    DaoUser.decrementFollowedCount()
    EventBus.getDefault().post(UnfollowUserSuccessEvent())
  }

  override fun onCancel(i: Int, throwable: Throwable?) {
    EventBus.getDefault().post(FollowUserErrorEvent())
  }
}
