package fr.quanevia.post.presentation.detail.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.post.PostDetailParams
import app.post.PostDetailViewModel
import app.post.PostDetailViewModel.PostDetailEvent
import chat.model.ConversationUser
import databinding.ActivityPostDetailBinding
import extensions.collectWithLifecycle
import fr.quanevia.R
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.messaging.presentation.conversation.ConversationActivity
import fr.quanevia.messaging.presentation.conversation.model.Conversation as ConversationUiModel
import fr.quanevia.models.Comment
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.Topic
import fr.quanevia.feed.presentation.tag.activity.FeedTagActivity
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.report.presentation.activity.ReportBottomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import post.detail.adapter.PostDetailAdapter
import post.detail.adapter.PostDetailAdapter.PostDetailItem

/**
 * A post and its comments (written from its callers — DeepLinkRouter's post links, PostPublisher's
 * "post created" notification — and from PostDetailViewModel, whose state it shows): the post on top
 * of the comment list (PostDetailAdapter), pull-to-refresh, paging up and down the comments, and the
 * comment bar (reply, edit, picture, send).
 */
class PostDetailActivity : AppCompatActivity(), PostDetailAdapter.PostDetailListener, PostDetailAdapter.PostListener {

    companion object {
        private const val EXTRA_ITEM = "post_item"
        private const val EXTRA_POST_ID = "post_id"
        private const val EXTRA_COMMENT_ID = "comment_id"
        private const val EXTRA_FROM = "from"
        private const val EXTRA_TRACKING_FROM = "tracking_from"
        private const val EXTRA_KEYBOARD = "must_display_keyboard"

        /** The post of a deep link, by id; commentOrAction is the comment to scroll to, if any. */
        fun start(
            context: Context,
            postId: String,
            from: String?,
            trackingFrom: String?,
            mustDisplayKeyboard: Boolean,
            commentOrAction: String?
        ) {
            context.startActivity(
                Intent(context, PostDetailActivity::class.java)
                    .putExtra(EXTRA_POST_ID, postId)
                    .putExtra(EXTRA_FROM, from)
                    .putExtra(EXTRA_TRACKING_FROM, trackingFrom)
                    .putExtra(EXTRA_KEYBOARD, mustDisplayKeyboard)
                    .putExtra(EXTRA_COMMENT_ID, commentOrAction)
            )
        }

        /** A post already loaded (shown at once, then refreshed). */
        fun getIntent(context: Context, item: FeedItem.Item, trackerVariant: String? = null): Intent =
            Intent(context, PostDetailActivity::class.java)
                .putExtra(EXTRA_ITEM, item as Parcelable)
                .putExtra(EXTRA_TRACKING_FROM, trackerVariant)
    }

    private lateinit var binding: ActivityPostDetailBinding
    private lateinit var adapter: PostDetailAdapter

    private val viewModel: PostDetailViewModel by viewModel {
        @Suppress("DEPRECATION")
        val item = intent.getParcelableExtra<FeedItem.Item>(EXTRA_ITEM)
        parametersOf(
            PostDetailParams(
                item,
                intent.getStringExtra(EXTRA_POST_ID),
                intent.getStringExtra(EXTRA_COMMENT_ID),
                null
            )
        )
    }

    private val source: String
        get() = intent.getStringExtra(EXTRA_FROM) ?: "post_detail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.postDetailToolbar.setTitle(R.string.post_detail_title)
        binding.postDetailToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.postDetailToolbar.setNavigationOnClickListener { finish() }

        adapter = PostDetailAdapter(this, this, source)
        val layoutManager = LinearLayoutManager(this)
        binding.postDetailList.layoutManager = layoutManager
        binding.postDetailList.adapter = adapter
        // Reaching either end of the list asks for the next (or previous) page of comments.
        binding.postDetailList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) viewModel.loadNextComments()
            }
        })
        binding.postDetailRefresh.setOnRefreshListener { viewModel.refresh(updateSwipeRefresh = true, isUserAction = true) }

        binding.postDetailSend.setOnClickListener { viewModel.submitComment(binding.postDetailCommentInput.text.toString()) }
        binding.postDetailReplyClose.setOnClickListener { viewModel.resetEditState() }
        binding.postDetailPictureClear.setOnClickListener { viewModel.clearPicture() }
        viewModel.takeInitialText()?.let { binding.postDetailCommentInput.setText(it) }

        observeViewModel()

        if (intent.getBooleanExtra(EXTRA_KEYBOARD, false)) showKeyboard()
    }

    private fun observeViewModel() {
        viewModel.postFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            adapter.prependPostItem(viewModel.getComments(), state.item)
        }
        viewModel.commentsFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) {
            adapter.prependPostItem(viewModel.getComments(), viewModel.getCurrentPost())
        }
        viewModel.keyboardFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            val header = state.keyboardHeader
            binding.postDetailReplyLayout.visibility = if (header != null) View.VISIBLE else View.GONE
            binding.postDetailReplyText.text = header?.let { getString(R.string.post_detail_comment_replying_to) + " " + it }
        }
        viewModel.editFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            binding.postDetailPictureLayout.visibility = if (state.pictureUrl != null) View.VISIBLE else View.GONE
            state.editingComment?.let { comment ->
                if (binding.postDetailCommentInput.text.isNullOrEmpty()) binding.postDetailCommentInput.setText(comment.content)
            }
        }
        viewModel.eventFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) { event -> onEvent(event) }
    }

    private fun onEvent(event: PostDetailEvent) {
        binding.postDetailRefresh.isRefreshing = event is PostDetailEvent.Loading
        when (event) {
            PostDetailEvent.Idle, PostDetailEvent.Loading -> return
            PostDetailEvent.Finish -> finish()
            PostDetailEvent.PostNotFound -> {
                Toast.makeText(this, R.string.error_generic_message, Toast.LENGTH_SHORT).show()
                finish()
            }
            PostDetailEvent.GenericError,
            PostDetailEvent.CreateCommentSentError,
            PostDetailEvent.CreateCommentParamsError,
            PostDetailEvent.EditCommentParamsError ->
                Toast.makeText(this, R.string.error_generic_message, Toast.LENGTH_SHORT).show()
            is PostDetailEvent.GetPostError ->
                Toast.makeText(
                    this,
                    if (event.isConnectionError) R.string.error_no_connection else R.string.error_generic_message,
                    Toast.LENGTH_SHORT
                ).show()
            is PostDetailEvent.CreatingComment, is PostDetailEvent.CommentSent -> binding.postDetailCommentInput.text = null
            PostDetailEvent.ScrollToBottom -> binding.postDetailList.scrollToPosition(adapter.itemCount - 1)
            // The index counts the comment list alone; the post row comes first in the adapter.
            is PostDetailEvent.ScrollTo -> binding.postDetailList.scrollToPosition(event.index + 1)
            is PostDetailEvent.GoToProfile -> ProfileActivity.openProfile(this, event.userId, event.isBrand, source)
            is PostDetailEvent.LaunchProfile -> ProfileActivity.openProfile(this, event.userId, event.isBrand, source)
            is PostDetailEvent.GoToConversation -> ConversationActivity.start(
                this,
                ConversationUiModel(event.conversation.id!!, ConversationUiModel.Participant(event.conversation.name.orEmpty(), event.conversation.picture))
            )
            is PostDetailEvent.BlockedMessage -> Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
            is PostDetailEvent.ConfirmBlockMom ->
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.block_user_confirm_title, event.user.firstname))
                    .setMessage(R.string.block_user_confirm_message)
                    .setPositiveButton(R.string.block_user_confirm_button) { _, _ -> viewModel.followUser(event.user.id) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
        }
        viewModel.resetEvent()
    }

    private fun showKeyboard() {
        binding.postDetailCommentInput.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding.postDetailCommentInput, InputMethodManager.SHOW_IMPLICIT)
    }

    // region PostDetailListener (comment rows). The row holders call these under other names than
    // what they do (CommentViewHolder): each one is implemented for what its caller asks.

    /** A hashtag in a comment: the feed of that tag. */
    override fun onAuthorClicked(userId: String) = FeedTagActivity.start(this, userId)

    override fun onUserProfileClicked(userId: String) = ProfileActivity.openProfile(this, userId, false, source)

    /** The comment's reactions badge: reactions are listed from the post's reactions. */
    override fun onMoreCommentsRequested(commentId: String, reactions: ArrayList<ItemReactionCount>?) = Unit

    override fun onCommentThreadPreviewClicked(item: PostDetailItem.CommentThreadPreviewViewItem) = viewModel.replaceRepliesGroup(item)

    override fun onLoadMoreClicked() = viewModel.loadPreviousComments()

    /** The comment's "delete" option. */
    override fun onCommentLiked(comment: Comment) = viewModel.deleteComment(comment)

    /** The comment's reply action. */
    override fun onCommentMenuClicked(comment: Comment) = replyTo(comment)

    /** A tap on the comment's picture: answer it. */
    override fun onCommentEditClicked(comment: Comment) = replyTo(comment)

    override fun onEmptyCommentClicked() = showKeyboard()

    /** The comment's "edit" option. */
    override fun onCommentLongClicked(comment: Comment) {
        binding.postDetailCommentInput.setText(comment.content)
        viewModel.startEditingComment(comment)
        showKeyboard()
    }

    /** The comment's "report" option. */
    override fun onPostCommentClicked(item: FeedItem.Item, comment: Comment) = ReportBottomDialog.reportComment(this, item, comment)

    /** A new reaction on a comment: the holder passes the new one first, then the one it replaces. */
    override fun onCommentReactionChanged(comment: Comment, oldReaction: ReactionType, newReaction: ReactionType?) =
        viewModel.updateCommentReaction(comment, oldReaction, newReaction)

    /** A tap on the comment's current reaction takes it off. */
    override fun onCommentReactionSelected(comment: Comment, reaction: ReactionType) = viewModel.setCommentReaction(comment, reaction)

    /** The comment's "block" option: the author's comments leave the list. */
    override fun onCommentReported(comment: Comment) = viewModel.removeUserComments(comment)

    private fun replyTo(comment: Comment) {
        val mention = "@" + (comment.username ?: comment.name ?: "") + " "
        binding.postDetailCommentInput.setText(mention)
        binding.postDetailCommentInput.setSelection(mention.length)
        viewModel.updateMentionState(comment, mention)
        showKeyboard()
    }

    // endregion

    // region PostListener (the post row and the comments' author actions; PostViewHolder and
    // CommentViewHolder call these under other names than what they do)

    override fun onVideoClicked(item: FeedItem.Item, position: Long) = Unit

    /** The media's comments button. */
    override fun onPostCommentsOpened(item: FeedItem.Item) = showKeyboard()

    /** A mention in a comment: the mentioned member's profile. */
    override fun onPostDeleted(postId: String) = ProfileActivity.openProfile(this, postId, false, source)

    /** The post's "delete" option. */
    override fun onPostEdited(item: FeedItem.Item) = viewModel.deletePost()

    /** The sensitive-content cover's "show" button. */
    override fun onPostHidden(item: FeedItem.Item) = viewModel.showSensitiveContent()

    /** The post's "report" option. */
    override fun onPostBookmarked(item: FeedItem.Item) = ReportBottomDialog.reportPost(this, item)

    /** The post's author (header, "profile" option). */
    override fun onPostShared(item: FeedItem.Item) = viewModel.navigateToAuthor(item)

    override fun onPostReactionChanged(item: FeedItem.Item, newReaction: ReactionType, oldReaction: ReactionType?) =
        viewModel.updatePostReaction(item, newReaction, oldReaction)

    override fun onPostRangeChanged(item: FeedItem.Item, oldRange: Long, newRange: Long) = Unit

    /** The post's comment button. */
    override fun onPostPinChanged(item: FeedItem.Item, isPinned: Boolean) = showKeyboard()

    /** A tap on the post's current reaction takes it off. */
    override fun onPostReactionSelected(item: FeedItem.Item, reaction: ReactionType) = viewModel.removePostReaction(item, reaction)

    /** A tap on the post row: it is already open. */
    override fun onPostReported(item: FeedItem.Item) = Unit

    /** The "report the author" options of the post and of a comment. */
    override fun onPostAuthorClicked(postAuthorId: String) = ReportBottomDialog.reportUser(this, postAuthorId)

    override fun onPostCommentsExpanded(postId: String, reactions: ArrayList<ItemReactionCount>) = Unit

    override fun onTopicClicked(topic: Topic, source: String) = Unit

    override fun onHashtagClicked(hashtag: String) = FeedTagActivity.start(this, hashtag)

    /** The "message" options of the post and of a comment: a conversation with that member. */
    override fun onMediaClicked(conversationUser: ConversationUser, url: String) = viewModel.startConversation(conversationUser, url)

    /** The post's video started playing. */
    override fun onPostViewsUpdated(item: FeedItem.Item, sizeOfList: Long) =
        viewModel.stopTrackingImpressions(item, System.currentTimeMillis())

    override fun onLinkClicked(urlTarget: String, conversationType: String) = Unit

    override fun onTagsSelected(tags: List<String>, source: String) = Unit

    // endregion
}
