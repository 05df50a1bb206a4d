/*
 * Calls ApiPOIs.read for one POI id as a queued job; nothing from the call is posted or stored.
 */
package fr.quanevia.business.pois

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.pois.ApiPOIs

class PoiReadJob(private val poiId: String) : RetryIfNoInternetConnexionJob(Params(1)) {

    @Throws(Throwable::class)
    override fun onRun() {
        ApiPOIs.read(poiId)
    }
}
