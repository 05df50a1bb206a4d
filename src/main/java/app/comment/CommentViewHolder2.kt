/*
 * Shows a preview of a comment thread in one row: the first comment's author, avatar and text, and
 * a count of further comments. The author shown is the signed-in user's own name and picture when
 * that user wrote the first comment, otherwise the name and picture stored on the comment.
 */
package app.comment

import androidx.recyclerview.widget.RecyclerView
import app.binding2.TitleImageRowBinding
import app.resources.ResourceIds
import app.session.UserSession
import post.detail.adapter.PostDetailAdapter
import ui.loadProfilePic

class CommentViewHolder2(
    private val binding: TitleImageRowBinding,
    private val onClick: (PostDetailAdapter.PostDetailItem.CommentThreadPreviewViewItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: PostDetailAdapter.PostDetailItem.CommentThreadPreviewViewItem) {
        with(binding) {
            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            root.setOnClickListener { onClick.invoke(data) }
            val user = UserSession.getUser()
            // Reads the session user at each bind, so the user's current name and picture are
            // used.
            if (user != null && data.firstComment.userId == user.uid) {
                caption.text = user.firstName
                icon.loadProfilePic(user.picture, user.uid)
            } else {
                caption.text = data.firstComment.name
                icon.loadProfilePic(data.firstComment.userPicture, data.firstComment.userId)
            }
            title.text = data.firstComment.content
            // nbCommentsMore is passed as the format argument of this string.
            subtitle.text = subtitle.resources.getString(ResourceIds.resId2131953827, data.nbCommentsMore)
        }
    }
}
