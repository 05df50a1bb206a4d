/*
 * Deletes a comment by id on the backend, as a persisted job that needs network.
 */
package fr.quanevia.business.post.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Comment
import fr.quanevia.ws.backend.services.post.details.ApiPostDetails

class DeleteCommentJob(private val comment: Comment)
    : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork()) {

    override fun onRun() {
        ApiPostDetails.deleteComment(comment.id)
    }

}
