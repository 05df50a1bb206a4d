/*
 * Queues a persisted job that runs only with network and calls ApiUser.trackBrand for the given
 * user id.
 */
package fr.quanevia.ws.backend.services.profile

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob

class TrackBrandJob(private val userId : String) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {
    override fun onRun() {
        ApiUser.trackBrand(userId)
    }
}
