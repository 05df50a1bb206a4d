/*
 * Shows a post's detail screen as one RecyclerView list: the post, then comments, replies, thread
 * previews, a load-earlier row, a loading row and an empty-comments card. Callers build a list of
 * PostDetailItem values and pass it to prependPostItem or submitList. The DiffUtil callback
 * matches rows by kind and comment id, and for comments and the post it emits payloads so that
 * onBindViewHolder can redraw only the parts that changed. Each item carries its own view type,
 * which onCreateViewHolder maps to a holder wired to PostDetailListener or PostListener. Comment
 * rows look up the post row in currentList when bound, so any list holding comments also needs a
 * PostViewItem.
 */
package post.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding2.FrameLayoutBinding
import app.binding2.LottieLabelBinding
import app.binding2.PostItemBinding
import app.binding2.PostReactsBinding
import app.binding2.TextOnlyBinding
import app.binding2.TitleImageRowBinding
import app.resources.MainResourceIds
import app.trackable.PostViewHolder
import chat.model.ConversationUser
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.Comment
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.Topic
import post.detail.adapter.PostDetailAdapter.PostDetailItem
import app.comment.ClickViewHolder
import app.comment.ClubViewHolder
import app.comment.CommentViewHolder
import app.comment.CommentViewHolder2
import app.comment.RootViewHolder
import viewholders.SimpleViewHolder

/**
 * ListAdapter whose diffing runs on the anonymous ItemCallback below and whose rows are the sealed
 * PostDetailItem kinds; source is passed to every comment holder as its tracking source.
 */
class PostDetailAdapter(
    private val listener: PostDetailListener,
    private val postListener: PostListener,
    private val source: String
) : ListAdapter<PostDetailItem, ViewHolder>(object : DiffUtil.ItemCallback<PostDetailItem>() {

    /**
     * Post, loading, load-earlier and empty-card rows have no key, so any two rows of the same
     * kind count as the same row. Comments and replies match on comment id, and previews match on
     * firstComment id. For example, CommentViewItem(id "a") against CommentThreadViewItem(id "a")
     * is false, because the kinds differ.
     */
    override fun areItemsTheSame(oldItem: PostDetailItem, newItem: PostDetailItem): Boolean {
        return (oldItem is PostDetailItem.PostViewItem && newItem is PostDetailItem.PostViewItem)
                || (oldItem is PostDetailItem.CommentViewItem && newItem is PostDetailItem.CommentViewItem && oldItem.comment.id == newItem.comment.id)
                || (oldItem is PostDetailItem.CommentThreadViewItem && newItem is PostDetailItem.CommentThreadViewItem && oldItem.comment.id == newItem.comment.id)
                || (oldItem is PostDetailItem.CommentThreadPreviewViewItem && newItem is PostDetailItem.CommentThreadPreviewViewItem && oldItem.firstComment.id == newItem.firstComment.id)
                || (oldItem is PostDetailItem.LoadingMoreViewItem && newItem is PostDetailItem.LoadingMoreViewItem)
                || (oldItem is PostDetailItem.CommentBeforeViewItem && newItem is PostDetailItem.CommentBeforeViewItem)
                || (oldItem is PostDetailItem.EmptyCommentViewItem && newItem is PostDetailItem.EmptyCommentViewItem)
    }

    /**
     * Comment and reply rows compare only content, reactionsCount, reactionType, name, userPicture
     * and currentDate, so a change in any other Comment field causes no redraw. Keyless rows
     * always compare equal and are never rebound by a diff.
     */
    override fun areContentsTheSame(oldItem: PostDetailItem, newItem: PostDetailItem): Boolean {
        return (oldItem is PostDetailItem.PostViewItem && newItem is PostDetailItem.PostViewItem && oldItem.item.equalsAdapter(newItem.item))
                || (oldItem is PostDetailItem.CommentViewItem && newItem is PostDetailItem.CommentViewItem && oldItem.comment.content == newItem.comment.content && oldItem.comment.reactionsCount == newItem.comment.reactionsCount && oldItem.comment.reactionType == newItem.comment.reactionType && oldItem.comment.name == newItem.comment.name && oldItem.comment.userPicture == newItem.comment.userPicture && oldItem.comment.currentDate == newItem.comment.currentDate)
                || (oldItem is PostDetailItem.CommentThreadViewItem && newItem is PostDetailItem.CommentThreadViewItem && oldItem.comment.content == newItem.comment.content && oldItem.comment.reactionsCount == newItem.comment.reactionsCount && oldItem.comment.reactionType == newItem.comment.reactionType && oldItem.comment.name == newItem.comment.name && oldItem.comment.userPicture == newItem.comment.userPicture && oldItem.comment.currentDate == newItem.comment.currentDate)
                || (oldItem is PostDetailItem.CommentThreadPreviewViewItem && newItem is PostDetailItem.CommentThreadPreviewViewItem && oldItem == newItem)
                || (oldItem is PostDetailItem.LoadingMoreViewItem && newItem is PostDetailItem.LoadingMoreViewItem)
                || (oldItem is PostDetailItem.CommentBeforeViewItem && newItem is PostDetailItem.CommentBeforeViewItem)
                || (oldItem is PostDetailItem.EmptyCommentViewItem && newItem is PostDetailItem.EmptyCommentViewItem)
    }

    /**
     * DiffUtil calls this only for rows that are the same but whose contents differ. A comment row
     * gets a single string, chosen in the order content, reaction type, date: if both content and
     * date changed, only "content" is sent. A change only to reactionsCount, name or userPicture
     * falls to super, which returns null and triggers a full bind.
     */
    override fun getChangePayload(oldItem: PostDetailItem, newItem: PostDetailItem): Any? {
        return when {
            oldItem is PostDetailItem.CommentViewItem && newItem is PostDetailItem.CommentViewItem && oldItem.comment.content != newItem.comment.content -> "content"
            oldItem is PostDetailItem.CommentViewItem && newItem is PostDetailItem.CommentViewItem && oldItem.comment.reactionType != newItem.comment.reactionType -> "reactionChanged"
            oldItem is PostDetailItem.CommentViewItem && newItem is PostDetailItem.CommentViewItem && oldItem.comment.currentDate != newItem.comment.currentDate -> "date"
            oldItem is PostDetailItem.CommentThreadViewItem && newItem is PostDetailItem.CommentThreadViewItem && oldItem.comment.content != newItem.comment.content -> "content"
            oldItem is PostDetailItem.CommentThreadViewItem && newItem is PostDetailItem.CommentThreadViewItem && oldItem.comment.reactionType != newItem.comment.reactionType -> "reactionChanged"
            oldItem is PostDetailItem.CommentThreadViewItem && newItem is PostDetailItem.CommentThreadViewItem && oldItem.comment.currentDate != newItem.comment.currentDate -> "date"
            // The post always gets a list, possibly empty when only fields outside these four
            // changed; an empty list is still a non-null payload, so the post row takes the
            // partial-bind path with nothing to apply.
            oldItem is PostDetailItem.PostViewItem && newItem is PostDetailItem.PostViewItem -> {
                val payloadList: MutableList<PostViewHolder.PayloadType> = mutableListOf<PostViewHolder.PayloadType>().apply {
                    if(oldItem.item.commentsCount != newItem.item.commentsCount) add(PostViewHolder.PayloadType.COMMENTS_COUNT)
                    if(oldItem.item.reactionType != newItem.item.reactionType) add(PostViewHolder.PayloadType.REACTIONS_CHANGED)
                    if(oldItem.item.currentDate != newItem.item.currentDate) add(PostViewHolder.PayloadType.DATE)
                    if(oldItem.item.description != newItem.item.description) add(PostViewHolder.PayloadType.DESCRIPTION)
                }
                payloadList
            }
            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}) {

    // View type ids read from PostDetailItem.viewType. COMMENT and COMMENT_THREAD both reach the
    // else branch of onCreateViewHolder, and no PostDetailItem kind carries CONVERSATION_START.
    companion object {
        const val POST = 0
        const val COMMENT = 1
        const val COMMENT_THREAD = 2
        const val COMMENT_THREAD_PREVIEW = 3
        const val CONVERSATION_START = 4
        const val LOADING = 5
        const val COMMENT_BEFORE = 6
        const val EMPTY_COMMENT_CARD = 7
    }

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    // With no payloads this falls back to the full bind. Otherwise only payloads[0] is read, so
    // when several diffs are merged into one bind, the later entries are not applied.
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position)
        } else {
            val detailItem = getItem(position)
            if (detailItem is PostDetailItem.CommentViewItem) {
                // The cast holds because getChangePayload returns strings for comment rows; a
                // string not listed below matches no branch and leaves the row as it is.
                val payloadString = payloads[0] as String
                val commentViewHolder = (holder as CommentViewHolder)
                when(payloadString){
                    "content" -> commentViewHolder.bindContentText(detailItem.comment)
                    "date" -> commentViewHolder.updateDate(detailItem.comment)
                    "reactionChanged" -> commentViewHolder.updateReactions(detailItem.comment)
                }
            } else if (detailItem is PostDetailItem.CommentThreadViewItem) {
                val payloadString = payloads[0] as String
                // Replies are cast to CommentViewHolder because COMMENT_THREAD is created by the
                // same else branch as COMMENT.
                val commentThreadViewHolder = (holder as CommentViewHolder)
                when(payloadString){
                    "content" -> commentThreadViewHolder.bindContentText(detailItem.comment)
                    "date" -> commentThreadViewHolder.updateDate(detailItem.comment)
                    "reactionChanged" -> commentThreadViewHolder.updateReactions(detailItem.comment)
                }
            } else if(detailItem != null) {
                // Only the post holder handles a partial bind here; rows of any other kind that
                // receive a payload are left untouched.
                if (holder is PostViewHolder) {
                    val item = (detailItem as PostDetailItem.PostViewItem).item
                    // A payload that is not a list, or a list holding other types, leaves an empty
                    // list for bindPartial.
                    val payloadList = (payloads[0] as? List<*>)?.filterIsInstance<PostViewHolder.PayloadType>() ?: emptyList()
                    holder.bindPartial(item, payloadList.toMutableList<Any>())
                }
            }
        }
    }

    // Loading, load-earlier and hidden-conversation holders match no branch here, so they show
    // their inflated layout unchanged.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            holder is PostViewHolder -> {
                holder.bind((item as PostDetailItem.PostViewItem).item)
            }

            holder is CommentViewHolder -> {
                // A row here is either a top-level comment or a reply; any other item reaching a
                // CommentViewHolder fails this cast.
                val comment = if (item is PostDetailItem.CommentViewItem) item.comment else (item as PostDetailItem.CommentThreadViewItem).comment
                // Scans the whole list for the post row on every comment bind. If there is no
                // PostViewItem, firstOrNull gives null and the cast throws, so comments must never
                // be submitted without the post; prependPostItem guarantees one at index 0.
                val postItem = ((currentList.firstOrNull { it is PostDetailItem.PostViewItem }) as PostDetailItem.PostViewItem).item

                // reply is true only for CommentThreadViewItem, which is how a holder of the same
                // class shows a reply apart from a top-level comment.
                holder.bind(
                    comment = comment,
                    post = postItem,
                    trackingSource = source,
                    reply = item is PostDetailItem.CommentThreadViewItem
                )
            }

            holder is ClubViewHolder -> {
                // The name may be null, since EmptyCommentViewItem allows it.
                holder.bindName((item as PostDetailItem.EmptyCommentViewItem).name)
            }

            holder is CommentViewHolder2 -> {
                holder.bind((item as PostDetailItem.CommentThreadPreviewViewItem))
            }
        }
    }

    /**
     * A findCommentIndex irá procurar pelo index de um comentario dentro da lista de items, caso encontre
     * retorna o index do comentario, senão -1.
     *
     * @param openingCommentId String
     */
    fun findCommentIndex(openingCommentId: String): Int {
        // Both comment and reply rows are checked, and the first row whose comment id matches
        // wins; with no match, indexOfFirst gives -1.
        val index = currentList.indexOfFirst { adapterItem ->
            (adapterItem is PostDetailItem.CommentViewItem && adapterItem.comment.id == openingCommentId) || (adapterItem is PostDetailItem.CommentThreadViewItem && adapterItem.comment.id == openingCommentId)
        }
        return index
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    // Copies items and puts a PostViewItem at index 0. For example, [CommentViewItem(a),
    // LoadingMoreViewItem] becomes [PostViewItem, CommentViewItem(a), LoadingMoreViewItem]. When
    // item is null nothing is submitted, and callback never runs. ListAdapter runs callback once
    // the diff has been committed.
    fun prependPostItem(items: List<PostDetailItem>, item: FeedItem.Item?, callback: Runnable? = null) {
        item?.let {
            val mutableItems = items.toMutableList()
            mutableItems.add(0, PostDetailItem.PostViewItem(item = it))
            submitList(mutableItems, callback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // with makes the inflater the receiver, so the bare inflate call and each
        // Binding.inflate(this, ...) use it; attachToRoot is false because RecyclerView attaches
        // the views itself.
        return with(LayoutInflater.from(parent.context)) {
            when (viewType) {
                POST -> {
                    PostViewHolder(binding = PostItemBinding.inflate(this, parent, false), listener = postListener, expanded = true)
                }

                COMMENT_THREAD_PREVIEW -> {
                    // The preview row reports its own item back through
                    // onCommentThreadPreviewClicked.
                    CommentViewHolder2(binding = TitleImageRowBinding.inflate(this, parent, false)) {
                        listener.onCommentThreadPreviewClicked(it)
                    }
                }

                LOADING -> {
                    SimpleViewHolder(binding = FrameLayoutBinding.inflate(this, parent, false))
                }

                COMMENT_BEFORE -> {
                    ClickViewHolder(binding = TextOnlyBinding.inflate(this, parent, false)) {
                        listener.onLoadMoreClicked()
                    }
                }

                CONVERSATION_START -> {
                    // This row inflates a layout resource directly instead of using a generated
                    // binding.
                    RootViewHolder(root = inflate(MainResourceIds.recycler_item_post_more_hidden, parent, false))
                }

                EMPTY_COMMENT_CARD -> {
                    // The empty-comments card calls onEmptyCommentClicked on tap; its label is set
                    // later from EmptyCommentViewItem.name in onBindViewHolder.
                    ClubViewHolder(binding = LottieLabelBinding.inflate(this, parent, false), onClick = { listener.onEmptyCommentClicked() })
                }

                else -> {
                    // Covers COMMENT, COMMENT_THREAD and any id not listed above; the holder gets
                    // both listeners so it can report comment and post actions.
                    CommentViewHolder(binding = PostReactsBinding.inflate(this, parent, false), listener = listener, postListener = postListener)
                }
            }
        }
    }

    // Each kind fixes its view type in the constructor, so getItemViewType needs no when. Keyless
    // rows are data objects, which makes them singletons with structural equals.
    sealed class PostDetailItem(val viewType: Int) {
        data object CommentBeforeViewItem : PostDetailItem(viewType = COMMENT_BEFORE)

        data class PostViewItem(val item: FeedItem.Item) : PostDetailItem(viewType = POST)

        /**
         * The preview is identified by firstComment alone, as areItemsTheSame compares
         * only its id; areContentsTheSame compares the whole item.
         */
        data class CommentThreadPreviewViewItem(
            val firstComment: Comment,
            val nbCommentsMore: Int,
            val allComments: List<Comment>
        ) : PostDetailItem(viewType = COMMENT_THREAD_PREVIEW)

        /**
         * Holds the same data as CommentViewItem, but its separate view type and class make
         * onBindViewHolder pass reply = true.
         */
        data class CommentThreadViewItem(val comment: Comment) : PostDetailItem(viewType = COMMENT_THREAD)

        data class CommentViewItem(val comment: Comment) : PostDetailItem(viewType = COMMENT)

        data object LoadingMoreViewItem : PostDetailItem(viewType = LOADING)

        data class EmptyCommentViewItem(val name: String?) : PostDetailItem(viewType = EMPTY_COMMENT_CARD)
    }

    // Handed to PostViewHolder for the post row and to every CommentViewHolder.
    interface PostListener {
        /**
         * position defaults to 0L when the caller gives no playback position.
         */
        fun onVideoClicked(item: FeedItem.Item, position: Long = 0L)
        fun onPostCommentsOpened(item: FeedItem.Item)
        fun onPostDeleted(postId: String)
        fun onPostEdited(item: FeedItem.Item)
        fun onPostHidden(item: FeedItem.Item)
        fun onPostBookmarked(item: FeedItem.Item)
        fun onPostShared(item: FeedItem.Item)
        fun onPostReactionChanged(item: FeedItem.Item, newReaction: ReactionType, oldReaction: ReactionType?)
        fun onPostRangeChanged(item: FeedItem.Item, oldRange: Long, newRange: Long)
        fun onPostPinChanged(item: FeedItem.Item, isPinned: Boolean)
        fun onPostReactionSelected(item: FeedItem.Item, reaction: ReactionType)
        fun onPostReported(item: FeedItem.Item)
        fun onPostAuthorClicked(postAuthorId: String)
        fun onPostCommentsExpanded(postId: String, reactions: ArrayList<ItemReactionCount>)
        fun onTopicClicked(topic: Topic, source: String)
        fun onHashtagClicked(hashtag: String)
        fun onMediaClicked(conversationUser: ConversationUser, url: String)
        fun onPostViewsUpdated(item: FeedItem.Item, sizeOfList: Long)
        fun onLinkClicked(urlTarget: String, conversationType: String)
        fun onTagsSelected(tags: List<String>, source: String)
    }

    // Only onCommentThreadPreviewClicked, onLoadMoreClicked and onEmptyCommentClicked are called
    // from this adapter; the other callbacks are reached through CommentViewHolder.
    interface PostDetailListener {
        fun onAuthorClicked(userId: String)
        /**
         * reactions may be null, unlike the non-null list in onPostCommentsExpanded.
         */
        fun onMoreCommentsRequested(commentId: String, reactions: ArrayList<ItemReactionCount>?)
        fun onCommentThreadPreviewClicked(item: PostDetailItem.CommentThreadPreviewViewItem)
        fun onLoadMoreClicked()
        fun onCommentLiked(comment: Comment)
        fun onCommentMenuClicked(comment: Comment)
        fun onCommentEditClicked(comment: Comment)
        fun onEmptyCommentClicked()
        fun onCommentLongClicked(comment: Comment)
        fun onPostCommentClicked(item: FeedItem.Item, comment: Comment)
        /**
         * Here the old reaction is non-null and the new one may be null, the reverse of
         * onPostReactionChanged, where only the old reaction is nullable.
         */
        fun onCommentReactionChanged(comment: Comment, oldReaction: ReactionType, newReaction: ReactionType?)
        fun onCommentReactionSelected(comment: Comment, reaction: ReactionType)
        fun onCommentReported(comment: Comment)
        fun onUserProfileClicked(userId: String)
    }
}
