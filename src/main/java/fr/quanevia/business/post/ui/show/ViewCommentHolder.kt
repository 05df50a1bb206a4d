/*
 * Keeps the bound Comment in a field so the click handlers and the partial refreshes read whatever
 * comment is current. bind must run first: it stores the comment, fills every view and sets the
 * listeners. Afterwards, setComment followed by updateContent or updateLove refreshes part of the
 * row without rebinding. Taps and menu choices are passed to the adapter's listener with the
 * stored comment.
 */
package fr.quanevia.business.post.ui.show

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.R
import fr.quanevia.extensions.views.load
import fr.quanevia.extensions.views.loadCircle
import fr.quanevia.extensions.views.spaced
import fr.quanevia.models.Comment
import fr.quanevia.models.items.Item
import fr.quanevia.utils.Formatter
import fr.quanevia.utils.SessionUtils

/**
 * One comment under the post: its author, text (or emoji, or picture), age and likes; reply, like, author and
 * picture taps and the menu (edit and delete for one's own comment, delete for the post's author, report for others)
 * go to the listener.
 */
class ViewCommentHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val userPicture: ImageView = view.findViewById(R.id.comment_user_picture)
    private val name: TextView = view.findViewById(R.id.comment_name)
    private val content: TextView = view.findViewById(R.id.comment_content)
    private val picture: ImageView = view.findViewById(R.id.comment_picture)
    private val time: TextView = view.findViewById(R.id.comment_time)
    private val likes: TextView = view.findViewById(R.id.comment_likes)
    private val reply: TextView = view.findViewById(R.id.comment_reply)
    private val more: ImageView = view.findViewById(R.id.comment_more)

    /**
     * Set only through setComment; reading it before the first bind or setComment throws, since it
     * is lateinit.
     */
    private lateinit var comment: Comment

    fun bind(comment: Comment, post: Item?, listener: PostDetailAdapter.CommentsAdapterListener, from: String) {
        setComment(comment)
        userPicture.loadCircle(comment.userPicture)
        name.text = comment.name
        // A comment without createdAt clears the time text instead of keeping a recycled row's
        // value.
        time.text = comment.createdAt?.let { Formatter.formatShortElapsedDuration(it) }
        updateContent()
        updateLove()

        // The lambdas read this.comment at click time rather than the parameter, so a later
        // setComment changes which comment they report.
        userPicture.setOnClickListener { listener.onUserClicked(this.comment) }
        name.setOnClickListener { listener.onUserClicked(this.comment) }
        picture.setOnClickListener { listener.onPictureClicked(this.comment) }
        likes.setOnClickListener { listener.onLikeToggle(this.comment) }
        reply.setOnClickListener { listener.onReply(this.comment) }
        more.setOnClickListener { showMenu(post, listener) }
    }

    fun setComment(comment: Comment) {
        this.comment = comment
    }

    fun updateContent() {
        content.text = comment.content
        content.visibility = if (comment.content.isEmpty()) View.GONE else View.VISIBLE
        // A picture takes precedence over the emoji; if both are null the image view is hidden and
        // load receives null.
        val shown = comment.picture ?: comment.emojiUrl
        picture.visibility = if (shown == null) View.GONE else View.VISIBLE
        picture.load(shown)
    }

    fun updateLove() {
        likes.text = comment.likesCount.spaced()
        // Any non-null reaction type counts as liked and sets the selected state of the likes
        // text.
        likes.isSelected = comment.reactionType != null
    }

    /** The row flashes once, for the comment the screen was opened on. */
    fun blink() {
        // The flag is cleared before animating, so rebinding the same Comment does not flash
        // again; alpha goes 1 to 0.3 and back over 800 ms.
        if (!comment.blink) return
        comment.blink = false
        ObjectAnimator.ofFloat(itemView, View.ALPHA, 1f, 0.3f, 1f).setDuration(800).start()
    }

    private fun showMenu(post: Item?, listener: PostDetailAdapter.CommentsAdapterListener) {
        val mine = comment.userId == SessionUtils.getUid()
        val menu = PopupMenu(more.context, more)
        // Order values 0, 1 and 2 keep edit, delete and report in that order, whichever subset is
        // added.
        if (mine) menu.menu.add(0, R.id.action_edit_post, 0, R.string.post_detail_comment_edit)
        if (mine || post?.authorId == SessionUtils.getUid()) menu.menu.add(0, R.id.action_delete, 1, R.string.delete)
        if (!mine) menu.menu.add(0, R.id.action_report, 2, R.string.post_detail_comment_report)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit_post -> listener.onCommentEdit(comment)
                R.id.action_delete -> listener.onDeleteCommentClicked(comment)
                R.id.action_report -> listener.onReportComment(comment)
            }
            // Returning true marks every menu click as handled, including ids not matched above.
            true
        }
        menu.show()
    }
}
