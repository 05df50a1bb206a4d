/*
 * Sends a POI's liked state to the backend through ApiPOIs as a queued job.
 */
package fr.quanevia.business.pois

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.pois.ApiPOIs

/**
 * Grouping by POI id makes the queue run like jobs for the same POI one at a time.
 */
class ToggleLikePoiJob(private val poiId: String, private val isLiked: Boolean, from: String) : RetryIfNoInternetConnexionJob(Params(1).groupBy("like-poi-$poiId")) {

    @Throws(WSGenericException::class)
    override fun onRun() {
        ApiPOIs.toggleLikePoi(poiId, isLiked)
    }
}
