/*
 * Deletes a POI by its id through ApiPOIs, run as a queued job at priority 1.
 */
package fr.quanevia.business.pois

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.pois.ApiPOIs

class PoiDeleteJob(private val poiId: String) : RetryIfNoInternetConnexionJob(Params(1)) {

    @Throws(Throwable::class)
    override fun onRun() {
        ApiPOIs.delete(poiId)
    }
}
