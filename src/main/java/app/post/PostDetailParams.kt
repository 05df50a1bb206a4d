/*
 * Holds the inputs for opening a post detail: a feed item fixed at construction, plus a post id,
 * comment id and comment text that can be changed later. Equality, hashing and text form are
 * written by hand over all four fields.
 */
package app.post

import fr.quanevia.common.domain.model.FeedItem

class PostDetailParams(
  private val feedItem: FeedItem.Item?,
  private var postId: String?,
  private var openingCommentId: String?,
  private var commentText: String?
) {
  fun getCommentText(): String? {
    return commentText
  }

  fun getOpeningCommentId(): String? {
    return openingCommentId
  }

  fun getFeedItem(): FeedItem.Item? {
    return feedItem
  }

  fun getPostId(): String? {
    return postId
  }

  /**
   * Setters change fields that equals and hashCode read, so an instance already used as a hash key
   * stops matching after mutation.
   */
  fun setCommentText(commentText: String?) {
    this.commentText = commentText
  }

  fun setOpeningCommentId(openingCommentId: String?) {
    this.openingCommentId = openingCommentId
  }

  fun setPostId(postId: String?) {
    this.postId = postId
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PostDetailParams) return false
    // Each field is compared null-safely: two nulls match, null against a value does not, and
    // otherwise == decides.
    if (if (if (feedItem != null) feedItem != other.feedItem else other.feedItem != null) true else false) return false
    if (if (if (postId != null) postId != other.postId else other.postId != null) true else false) return false
    if (if (if (openingCommentId != null) openingCommentId != other.openingCommentId else other.openingCommentId != null) true else false) return false
    return if (commentText != null) commentText == other.commentText else other.commentText == null
  }

  override fun hashCode(): Int {
    // Null fields add 0; with only postId set, the result is 31*31*postId.hashCode(), with Int
    // overflow wrapping.
    var result = if (feedItem != null) feedItem.hashCode() else 0
    result = 31 * result + if (postId != null) postId.hashCode() else 0
    result = 31 * result + if (openingCommentId != null) openingCommentId.hashCode() else 0
    result = 31 * result + if (commentText != null) commentText.hashCode() else 0
    return result
  }

  override fun toString(): String {
    return "PostDetailParams(" +
        "post=" + feedItem +
        ", postId=" + postId +
        ", openingCommentId=" + openingCommentId +
        ", commentText=" + commentText +
        ")"
  }
}
