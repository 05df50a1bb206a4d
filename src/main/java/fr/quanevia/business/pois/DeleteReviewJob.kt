/*
 * Deletes one review of a POI through ApiPOIs as a queued job at priority 1; failures surface from
 * onRun as WSGenericException.
 */
package fr.quanevia.business.pois

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.pois.ApiPOIs

class DeleteReviewJob(private val poiId: String, private val reviewId: String) : RetryIfNoInternetConnexionJob(Params(1)) {

    @Throws(WSGenericException::class)
    override fun onRun() {
        ApiPOIs.deleteReview(poiId, reviewId)
    }
}
