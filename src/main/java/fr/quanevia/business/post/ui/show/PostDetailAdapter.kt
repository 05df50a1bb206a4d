/*
 * Feeds a RecyclerView for a post's detail screen: a blank header row, the post, an optional call
 * to action, then the comments. Rows are computed, not stored, because getItemViewType,
 * getItemCount and convertCommentPos all derive positions from whether post and cta are set. The
 * offset of every comment therefore depends on both. Each mutator changes its backing field and
 * then sends the matching notify call, inserting a row the first time the post or call to action
 * arrives and refreshing it later. Partial updates carry the string payloads "loves", "blink" and
 * "content" so holders refresh one part of a row instead of rebinding it.
 */
package fr.quanevia.business.post.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.models.CallToAction
import fr.quanevia.models.Comment
import fr.quanevia.models.Post
import fr.quanevia.models.items.Item

/**
 * Row layout: 0 is the header, 1 is the post once it is set, then the call to action if there is
 * one, then the comments in list order.
 */
class PostDetailAdapter(private val listener: CommentsAdapterListener, private val postListener: Feed.ActionListener, private val from: String, private val isLiveChat: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * List indexes here map to adapter positions through convertCommentPos.
     */
    private var comments: ArrayList<Comment> = ArrayList()
    private var cta: CallToAction? = null
    private var post: Item? = null
    private var clubId: String? = null
    private var isClubAdmin: Boolean? = null

    /**
     * The club values reach the post holder only on its next full bind; no notify is sent here, so
     * a row already shown keeps the old values.
     */
    fun setClub(clubId: String?, isClubAdmin: Boolean?) {
        this.clubId = clubId
        this.isClubAdmin = isClubAdmin
    }

    override fun getItemViewType(position: Int): Int {
        // Example with the post and a call to action: 0 is the header, 1 the post, 2 the call to
        // action, and 3 onward the comments. Without the post, the call to action moves to 1.
        return when (position) {
            // Live chat screens use the smaller blank header layout.
            0 -> if (isLiveChat) VIEW_HEADER_SMALL else VIEW_HEADER
            // When no post is set, position 1 falls to the call to action, or to the first comment
            // if there is none.
            1 -> if (post != null) VIEW_POST else if (cta != null) VIEW_CTA else VIEW_COMMENT
            else -> if (cta != null && position == 1 + postRows()) VIEW_CTA else VIEW_COMMENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // Each view type has its own layout, and both header types share ViewHeaderHolder.
        if (viewType == VIEW_HEADER) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_post_details_blank_header, parent, false)
            return ViewHeaderHolder(view)
        } else if (viewType == VIEW_HEADER_SMALL) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_post_details_blank_header_small, parent, false)
            return ViewHeaderHolder(view)
        } else if (viewType == VIEW_POST) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.post_detail_post, parent, false)
            return ViewPostHolder(view)
        } else if (viewType == VIEW_CTA) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.comment_cta_view, parent, false)
            return ViewCTAHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.comment_view, parent, false)
            return ViewCommentHolder(view)
        }
    }

    override fun onBindViewHolder(genericHolder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // Without a payload the row gets a full bind; with one, only the first payload is read, as
        // a String.
        if (payloads.isEmpty()) {
            onBindViewHolder(genericHolder, position)
        } else {
            val payload = payloads[0] as String

            val type = getItemViewType(position)

            if (type == VIEW_HEADER_SMALL || type == VIEW_HEADER) {
                // Rien.
            } else if (type == VIEW_POST) {
                val postHolder = genericHolder as ViewPostHolder
                // The holder gets the current post before updateLove so it refreshes from the item
                // stored by postLoveToggled.
                postHolder.post = post!!

                if (payload == "loves") {
                    postHolder.updateLove()
                }
            } else if (type == VIEW_CTA) {
                val ctaHolder = genericHolder as ViewCTAHolder
                // A call to action row is rebound in full whatever the payload.
                ctaHolder.bind(cta, listener)
            } else {
                // Maps the adapter position back to a list index. With the post and a call to
                // action, adapter position 5 is comment 2. Without a call to action, it is comment 3.
                val realPosition = position - (if (cta == null) 0 else 1) - 1 - postRows()
                val comment = comments[realPosition]
                val commentHolder = genericHolder as ViewCommentHolder
                // setComment swaps in the latest object, then each known payload drives one
                // targeted update; any other payload only swaps the comment.
                commentHolder.setComment(comment)

                if (payload == "loves") {
                    commentHolder.updateLove()
                }

                if (payload == "blink") {
                    commentHolder.blink()
                }

                if (payload == "content") {
                    commentHolder.updateContent()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)

        if (type == VIEW_HEADER_SMALL || type == VIEW_HEADER) {
            // Rien.
        } else if (type == VIEW_POST) {
            val postHolder = holder as ViewPostHolder
            // post!! holds here because VIEW_POST is only returned while post is set.
            postHolder.bind(post!!, postListener, clubId, isClubAdmin, from)
        } else if (type == VIEW_CTA) {
            val ctaHolder = holder as ViewCTAHolder
            ctaHolder.bind(cta, listener)
        } else {
            val realPosition = position - (if (cta == null) 0 else 1) - 1 - postRows()
            val comment = comments[realPosition]
            val commentHolder = holder as ViewCommentHolder
            commentHolder.bind(comment, post, listener, from)
        }
    }

    override fun getItemCount(): Int {
        // One header row, plus the post and the call to action when set, plus every comment: 3
        // comments with both set gives 6 rows.
        return comments.size + (if (cta == null) 0 else 1) + postRows() + 1
    }

    private fun postRows(): Int = if (post == null) 0 else 1

    fun setFirstComments(newComments: ArrayList<Comment>) {
        // The old size is kept so the removal notice covers the rows as they were, before the
        // insertion notice for the new list.
        val size = comments.size

        // The given list is stored by reference, so later additions go into the caller's list.
        comments = newComments

        notifyItemRangeRemoved(convertCommentPos(0), size)
        notifyItemRangeInserted(convertCommentPos(0), comments.size)
    }

    fun insertOrUpdate(cta: CallToAction) {
        // Only the first call inserts the row after the post. Later calls only refresh it, so the
        // comment positions shift just once.
        val insert = this.cta == null

        this.cta = cta

        if (insert) {
            notifyItemInserted(1 + postRows())
        } else {
            notifyItemChanged(1 + postRows())
        }
    }

    fun postLoveToggled(item: Item) {
        post = item

        // Position 1 is the post row once a post is set, and the "loves" payload lets the holder
        // refresh only its love state.
        notifyItemChanged(1, "loves")
    }

    fun insertOrUpdatePost(post: Item) {
        // Same first insert, later refresh pattern as the call to action; inserting at 1 shifts
        // the call to action and the comments down by one.
        val insert = this.post == null

        this.post = post

        if (insert) {
            notifyItemInserted(1)
        } else {
            notifyItemChanged(1)
        }
    }

    fun postEdited(post: Post) {
        // Expects the post to be set already; only the description is copied from the edited post
        // before the row refreshes.
        this.post!!.description = post.content
        notifyItemChanged(1)
    }

    fun onCommentRemoved(comment: Comment) {
        // Lookup uses Comment equality, and a comment missing from the top-level list is ignored.
        val position = comments.indexOf(comment)
        if (position == -1) {
            return
        }

        comments.remove(comment)
        // Removing a comment leaves the post and call to action offsets unchanged, so converting
        // the old index after removal still gives that row's position.
        notifyItemRemoved(convertCommentPos(position))
    }

    fun insertCommentAfter(newComments: ArrayList<Comment>) {
        val size = comments.size
        // New comments go at the end, so the inserted range starts at the old size converted to a
        // position.
        comments.addAll(newComments)
        notifyItemRangeInserted(convertCommentPos(size), newComments.size)
    }

    /**
     * Returns the adapter position of the comment with that id, or the position just past the last
     * comment if none matches. With the post set, no call to action and 4 comments, that is 6,
     * equal to getItemCount.
     */
    fun getCommentPosition(openingCommentId: String): Int {
        var foundIndex = -1
        var i = 0
        for (loopComment in comments) {
            val id = loopComment.id
            if (id != null && id == openingCommentId) {
                foundIndex = i
                break
            }

            i++
        }

        return if (foundIndex == -1) convertCommentPos(comments.size) else convertCommentPos(foundIndex)
    }

    /** The shown comment (or reply) with that id, or null. */
    fun findComment(id: String): Comment? =
        comments.firstOrNull { it.id == id } ?: comments.flatMap { it.comments.orEmpty() }.firstOrNull { it.id == id }

    /**
     * Same search as getCommentPosition, but returns the raw list index, or -1 when nothing
     * matches.
     */
    private fun getCommentPositionInList(openingCommentId: String): Int {
        var foundIndex = -1
        var i = 0
        for (loopComment in comments) {
            val id = loopComment.id
            if (id != null && id == openingCommentId) {
                foundIndex = i
                break
            }

            i++
        }

        return foundIndex
    }

    fun updateCommentContent(comment: Comment) {
        val position = comments.indexOf(comment)
        if (position == -1) {
            return
        }

        // The new object replaces the old one at the same index, so the holder's setComment picks
        // it up with the "content" payload.
        comments[position] = comment
        notifyItemChanged(convertCommentPos(position), "content")
    }

    fun updateCommentLove(comment: Comment) {
        val position = comments.indexOf(comment)
        if (position == -1) {
            return
        }

        comments[position] = comment
        notifyItemChanged(convertCommentPos(position), "loves")
    }

    fun blink(openingCommentId: String) {
        val foundIndex = getCommentPositionInList(openingCommentId)

        if (foundIndex == -1) {
            return
        }

        val comment = comments[foundIndex]
        // The flag is set on the comment object itself, then the "blink" payload makes the holder
        // run blink().
        comment.blink = true

        comments[foundIndex] = comment
        notifyItemChanged(convertCommentPos(foundIndex), "blink")
    }

    /**
     * Converts a list index to an adapter position. Example: with the post set, index 0 is position
     * 3 with a call to action and position 2 without one.
     */
    private fun convertCommentPos(position: Int): Int {
        return position + (if (cta == null) 0 else 1) + 1 + postRows()
    }


    /**
     * Callbacks for comment and call to action rows; the adapter only hands this listener to those
     * holders in bind and calls none of it itself.
     */
    interface CommentsAdapterListener {
        fun onLikeToggle(comment: Comment)
        fun onCtaClicked(cta: CallToAction)
        fun onPictureClicked(comment: Comment)
        fun onUserClicked(comment: Comment)
        fun onParentCommentClicked(comment: Comment)
        fun onParentPictureClicked(comment: Comment)
        fun onReply(comment: Comment)
        fun onDeleteCommentClicked(comment: Comment)
        fun onReportComment(comment: Comment)
        fun onCommentEdit(comment: Comment)
    }

    companion object {

        /**
         * View type ids, which must stay distinct because getItemViewType and onCreateViewHolder
         * compare against them.
         */
        private val VIEW_HEADER = 0
        private var VIEW_POST = 1
        private var VIEW_COMMENT = 2
        private var VIEW_CTA = 3
        private var VIEW_HEADER_SMALL = 4
    }
}
