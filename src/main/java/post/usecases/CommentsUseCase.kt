/*
 * Wraps the comment repository: loading a page of comments and sending a comment with an optional
 * picture return flows of Resource, while updates and deletes run as fire-and-forget jobs. Sending
 * uploads the picture first and forwards upload progress through the same channel. It then creates
 * the comment, tracks it and emits the result.
 */
package post.usecases

import app.extensions.mapErrorsToResource
import fr.quanevia.analytics.trackers.CreateCommentInPostTracker
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Comment
import fr.quanevia.ws.backend.ProgressRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import post.repository.CommentSortOrder

class CommentsUseCase(private val repository: CommentSortOrder) {

    fun postComment(comment: Comment) {
        // Each call starts a new scope on Dispatchers.IO that no caller can cancel or observe, and
        // any Exception from updateComment is swallowed.
        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO) {
            try {
                repository.updateComment(comment)
            } catch (e: Exception) {
                // Errors are ignored
            }
        }
    }

    private suspend fun createComment(comment: Comment, post: FeedItem.Item): Comment {
        // The comment returned by fetchComment, not the input, is what the tracker and the caller
        // receive.
        val createdComment = repository.fetchComment(comment)
        CreateCommentInPostTracker(
            item = post,
            comment = createdComment
        )
        return createdComment
    }

    fun sendCommentWithPicture(
        comment: Comment,
        fileString: String?,
        post: FeedItem.Item
    ): Flow<Resource<Comment>> = callbackFlow {
        if (fileString != null) {
            val uploaded = repository.uploadPicture(
                fileString,
                UploadProgressListener(
                    emitter = this
                )
            )
            // This changes the caller's comment object so that createComment sends the uploaded
            // picture id.
            comment.pictureId = uploaded.pictureId
        }

        trySend(
            Resource.createSuccess(
                data = createComment(comment, post)
            )
        )
        // Closing after the single success ends the flow, but awaitClose must still be reached,
        // since callbackFlow fails if its block returns without it.
        channel.close()

        // Suspends until the collector cancels or the channel closes.
        awaitClose {
            // This is the callback inside the awaitClose{} block, invoked when the flow is closed
            channel.close()
        }
    }.mapErrorsToResource()

    fun observeComments(
        postId: String,
        pageKey: String?,
        order: CommentSortOrder.CommentSortDirection,
    ): Flow<Resource<List<Comment>>> = flow {
        // Progress is emitted before the request so collectors can show loading, and the page size
        // passed on is PAGINATION_LIMIT.
        emit(Resource.createProgress())
        val comments = repository.fetchComments(
            postId,
            pageKey,
            order,
            PAGINATION_LIMIT
        )

        emit(Resource.createSuccess(comments))
    }.mapErrorsToResource()

    fun deleteComment(comment: Comment) {
        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO) {
            try {
                repository.deleteComment(comment)
            } catch (e: Exception) {
                // Errors are ignored
            }
        }
    }

    private class UploadProgressListener(
        private val emitter: ProducerScope<Resource<Comment>>
    ) : ProgressRequestBody.ProgressListener {

        /**
         * Progress values go through trySend, and its failure result is ignored.
         */
        override fun onProgressUpdate(percentage: Int) {
            emitter.trySend(
                Resource.createProgress(progress = percentage)
            )
        }

        override fun onFailed() {
            emitter.trySend(
                Resource.createFailure(
                    throwable = InternalError()
                )
            )
        }
    }

    companion object {
        private const val PAGINATION_LIMIT = 20
    }
}
