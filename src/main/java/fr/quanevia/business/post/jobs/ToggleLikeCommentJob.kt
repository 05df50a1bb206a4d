/*
 * Sends a like or unlike for a comment as a persisted job that needs network.
 */
package fr.quanevia.business.post.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Comment
import fr.quanevia.ws.backend.services.post.details.ApiPostDetails

class ToggleLikeCommentJob(private val comment: Comment, private val like: Boolean?)
    : AbstractJob(Params(1).requireNetwork().persist().groupBy("comment-toggle-" + comment.id)) {

    override fun onRun() {
        // like must not be null; a null value throws at the !! operator.
        ApiPostDetails.toggleLikeComment(comment.id, like!!)
    }
}
