/*
 * Persisted, network-bound job that removes the given follower through ApiFollow and posts no
 * events on success or cancellation.
 */
package fr.quanevia.business.profile.jobs.demands

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.follow.ApiFollow

class RemoveFollowerJob(private val uuid: String) : AbstractJob(
  Params(1).requireNetwork().persist().groupBy("remove-follower-" + uuid)) {

  override fun onRun() {
    ApiFollow.removeFollower(uuid)
  }
}
