/*
 * Sends an edited comment to the backend, then records a comment action for the post when the post
 * is indexable.
 */
package fr.quanevia.business.post.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Comment
import fr.quanevia.models.items.Item
import fr.quanevia.utils.AppIndexingUtils
import fr.quanevia.ws.backend.services.post.details.ApiPostDetails

class EditCommentJob(private val comment: Comment, private val post: Item)
    : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork()) {

    override fun onRun() {
        ApiPostDetails.editComment(comment)

        // Indexing runs only after editComment returns, so a failed edit records nothing.
        if (AppIndexingUtils.isItemIndexable(post)) {
            AppIndexingUtils.actionComment(post.description, post.externalLink)
        }
    }
}
