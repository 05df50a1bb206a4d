/*
 * Sends a review's liked state, together with its POI id, to the backend as a queued job.
 */
package fr.quanevia.business.pois

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.pois.ApiPOIs

/**
 * Grouping by review id keeps the queue from running like jobs for one review concurrently.
 */
class ToggleLikeReviewJob(private val poiId: String, private val reviewId: String, private val isLiked: Boolean) : RetryIfNoInternetConnexionJob(Params(1).groupBy("like-review-$reviewId")) {

    @Throws(WSGenericException::class)
    override fun onRun() {
        ApiPOIs.toggleLikeReview(poiId, reviewId, isLiked)
    }
}
