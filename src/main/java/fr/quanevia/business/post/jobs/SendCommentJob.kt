/*
 * Sends a comment, then reloads the comments near it and posts them on the default EventBus.
 * Tracking happens in onAdded, when the job is queued, so it is recorded even if sending fails
 * later. The job is neither persisted nor marked as needing network.
 */
package fr.quanevia.business.post.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.CreateCommentInLiveChatTracker
import fr.quanevia.analytics.trackers.PostTrackers
import fr.quanevia.analytics.trackers.ParticipateToGameTracker
import fr.quanevia.business.post.events.CommentSentEvent
import fr.quanevia.business.post.events.SendCommentErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Comment
import fr.quanevia.models.items.Item
import fr.quanevia.utils.AppIndexingUtils
import fr.quanevia.ws.backend.services.post.details.ApiPostDetails

import org.greenrobot.eventbus.EventBus

class SendCommentJob(private val comment: Comment,
                     private val post: Item,
                     private val isLiveChat: Boolean) : AbstractJob(Params(1)) {

    /**
     * The branch order matters: a game post counts as game participation even inside a live chat,
     * and live chat comes before the generic post tracker.
     */
    override fun onAdded() {
        super.onAdded()

        if (post.isGame) {
            ParticipateToGameTracker()
        } else if (isLiveChat) {
            CreateCommentInLiveChatTracker()
        } else {
            // The older screen holds no feed item (FeedItem.Item) for CreateCommentInPostTracker: the event goes with
            // the comment.
            PostTrackers("create comment in post", hashMapOf("comment text" to comment.content, "is reply" to (comment.parentId != null)))
        }
    }

    override fun onRun() {
        val createdComment = ApiPostDetails.createComment(comment)
        // The fetch asks for up to 20 comments in the "up" direction around the new comment's id;
        // the new comment is then appended last.
        val results = ApiPostDetails.getComments(post.id, createdComment.id, "up", 20)
        val comments = ArrayList(results.comments)
        comments.add(createdComment)

        EventBus.getDefault().post(CommentSentEvent(createdComment, comments))

        if (AppIndexingUtils.isItemIndexable(post)) {
            AppIndexingUtils.actionComment(post.description, post.externalLink)
        }
    }

    /**
     * super.onCancel is not called here, unlike CreatePostJob; only the error event is posted.
     */
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(SendCommentErrorEvent())
    }
}
