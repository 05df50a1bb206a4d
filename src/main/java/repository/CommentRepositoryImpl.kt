/*
 * Implements CommentSortOrder's comment operations by delegating each one to FeedRepositorySource.
 * Update and delete pass the comment's id or params straight through. Fetching a single comment
 * also calls addComment on UserRepository after the service returns. Picture upload wraps the file
 * in a ProgressRequestBody inside a multipart part, and listing builds a query map from optional
 * paging and order values.
 */
package repository

import android.net.Uri
import app.userdata.UserRepository
import post.repository.CommentSortOrder
import fr.quanevia.models.Comment
import fr.quanevia.ws.backend.ProgressRequestBody
import okhttp3.MultipartBody
import repository.source.FeedRepositorySource

class CommentRepositoryImpl(
    private val service: FeedRepositorySource,
    private val userRepository: UserRepository
) : CommentSortOrder {

    override suspend fun updateComment(comment: Comment) {
        service.updateComment(commentId = comment.id, params = comment.params)
    }

    override suspend fun fetchComment(comment: Comment): Comment {
        return service.fetchComment(params = comment.params).also {
            userRepository.addComment()
        }
    }

    override suspend fun uploadPicture(path: String, listener: ProgressRequestBody.ProgressListener) = run {
        val fileUri = Uri.parse(path)
        val fileBody = ProgressRequestBody(fileUri, listener)
        // The multipart part is named picture and also uses picture as its filename.
        val body = MultipartBody.Part.createFormData("picture", "picture", fileBody)
        service.uploadPicture(file = body)
    }

    override suspend fun fetchComments(id: String, commentId: String?, order: CommentSortOrder.CommentSortDirection, limit: Int) = run {
        val map = mutableMapOf<String, String>()
        commentId?.let { map["comment_id"] = it }
        // UNSPECIFIED leaves out the ord key entirely. For example, a null commentId, UNSPECIFIED
        // and a limit of 20 give a map containing only count=20.
        if (order != CommentSortOrder.CommentSortDirection.UNSPECIFIED) {
            map["ord"] = order.type
        }
        map["count"] = limit.toString()
        service.fetchComments(id, map).comments
    }

    override suspend fun deleteComment(comment: Comment) {
        service.deleteComment(commentId = comment.id)
    }
}
