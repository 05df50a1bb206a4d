package post.repository

import fr.quanevia.messaging.data.model.MessagePictureUploaded
import fr.quanevia.models.Comment
import fr.quanevia.ws.backend.ProgressRequestBody

/**
 * The comments of a post (written from CommentsUseCase and its implementation,
 * repository.CommentRepositoryImpl): a page of comments around a comment, writing, editing and
 * deleting one, and uploading a comment's picture.
 */
interface CommentSortOrder {

    /** Sends the comment's new text; nothing is returned. */
    suspend fun updateComment(comment: Comment)

    /** Writes the comment; the server's copy (with its id) is returned. */
    suspend fun fetchComment(comment: Comment): Comment

    suspend fun uploadPicture(path: String, listener: ProgressRequestBody.ProgressListener): MessagePictureUploaded

    /** At most limit comments of the post, from commentId (or the start) in the given order. */
    suspend fun fetchComments(id: String, commentId: String?, order: CommentSortDirection, limit: Int): List<Comment>

    suspend fun deleteComment(comment: Comment)

    /** The "ord" query value of a page; UNSPECIFIED sends none. */
    enum class CommentSortDirection(val type: String) {
        UNSPECIFIED(""),
        LAST("last"),
        UP("up"),
        DOWN("down")
    }
}
