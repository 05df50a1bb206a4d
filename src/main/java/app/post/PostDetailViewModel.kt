/*
 * Holds the state of a post detail screen and the actions on it, as five MutableStateFlows exposed
 * read-only: post, comments, keyboard header, edit or reply draft, and one-shot events. Loading
 * runs getPost then fetchComments: the post is fetched by id, written to uiState and broadcast on
 * contentChannel, then the comment list is rebuilt for it. Most user actions update the flows at
 * once and hand the request to a use case without waiting for its result. A Timer started in init
 * and cancelled in onCleared refreshes comment dates every minute. Refresh requests from
 * PostEvents and every user change reload post and comments.
 */
package app.post

import post.detail.adapter.PostDetailAdapter.PostDetailItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.model.ConversationUser
import chat.model.MomInfoUIModel
import post.repository.CommentSortOrder.CommentSortDirection
import content.items.ContentItemsChanged
import content.items.contentChannel
import app.messaging.firebase.ConversationRepository
import events.PostEvents
import account.FollowDataSource
import fr.quanevia.common.domain.model.FeedItem.Item
import fr.quanevia.common.domain.model.FeedItem.ItemType
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.data.model.Participant
import fr.quanevia.models.Comment
import fr.quanevia.ws.backend.exceptions.NotFoundException
import tracking.ImpressionTracker
import tracking.ImpressionTracker2
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import post.usecases.CommentsUseCase
import post.usecases.DeletePostUseCase
import post.usecases.GetPostUseCase
import post.usecases.SurveyUseCase
import reaction.ReactionUseCase
import reactions.withCommentReaction
import reactions.withReaction
import discover.UserSearchUseCase
import app.session.UserSession

/**
 * Implements ConversationListener so that startConversation can pass this object and receive
 * onConversationLoaded. params carries the opening feed item or post id, the comment to scroll to
 * and an initial comment text; getPost writes the loaded id back into it.
 */
@Suppress("TooManyFunctions")
open class PostDetailViewModel(
    private val postDetailUseCase: GetPostUseCase,
    private val commentsUseCase: CommentsUseCase,
    private val userSession: UserSession,
    private val reactionUseCase: ReactionUseCase,
    private val followUseCase: FollowDataSource,
    private val deletePostUseCase: DeletePostUseCase,
    private val searchUserByUsernameUseCase: UserSearchUseCase,
    private val impressionsManager: ImpressionTracker,
    private val validationImpressionsManager: ImpressionTracker2,
    private val surveyUseCase: SurveyUseCase,
    private val params: PostDetailParams
) : ViewModel(), ConversationRepository.ConversationListener {
    companion object {
        const val MAX_DEPTH = 8
    }
    /**
     * Starts with no item; init fills it from params before any fetch, so a passed-in feed item
     * can show before the network answers.
     */
    protected val uiState = MutableStateFlow(PostDetailState(null))
    val postFlow: Flow<PostDetailState> = uiState
    private val commentsState = MutableStateFlow(CommentsState())
    val commentsFlow: Flow<CommentsState> = commentsState
    private val keyboardState = MutableStateFlow(KeyboardViewState())
    val keyboardFlow: Flow<KeyboardViewState> = keyboardState
    private val editState = MutableStateFlow(EditCommentState())
    val editFlow: Flow<EditCommentState> = editState
    /**
     * The last event stays as the value until resetEvent sets Idle. StateFlow skips a value equal
     * to the current one, so the same data object twice in a row, such as GenericError, reaches
     * collectors only once unless resetEvent ran in between.
     */
    private val eventState = MutableStateFlow<PostDetailEvent>(PostDetailEvent.Idle)
    val eventFlow: Flow<PostDetailEvent> = eventState
    /**
     * Non-null from init until onCleared cancels and clears it.
     */
    private var refreshTimer: Timer?

    init {
        // The task first runs 60000 ms after creation and then every 60000 ms, on the Timer's own
        // thread rather than the main thread; writing a MutableStateFlow from that thread is
        // allowed.
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            @Suppress("LongMethod")
            override fun run() {
                val currentTime = System.currentTimeMillis()
                val oldValue = commentsState.value
                val comments = oldValue.comments.toMutableList()
                // Each comment and reply row is rebuilt with currentDate set to now, so anything
                // derived from that date gets a new value; preview, loading and empty rows stay as
                // they are. Setting entries while iterating is fine because the list size does not
                // change.
                comments.forEachIndexed { index, item ->
                    when (item) {
                        is PostDetailItem.CommentViewItem -> {
                            comments[index] = PostDetailItem.CommentViewItem(
                                comment = item.comment.copy(
                                    currentDate = currentTime
                                )
                            )
                        }
                        is PostDetailItem.CommentThreadViewItem -> {
                            comments[index] = PostDetailItem.CommentThreadViewItem(
                                comment = item.comment.copy(
                                    currentDate = currentTime
                                )
                            )
                        }
                        else -> Unit
                    }
                }
                // A new state is published on every tick, even when the list is empty.
                commentsState.value = oldValue.copy(comments = comments)
            }
        }, 60000L, 60000L)
        // The item from params, if any, is shown at once; getPost replaces it when the load
        // succeeds.
        uiState.value = uiState.value.copy(item = params.getFeedItem())
        // With neither a feed item nor a post id there is nothing to load, so the screen is told
        // to finish instead.
        if (params.getFeedItem() != null || params.getPostId() != null) {
            viewModelScope.launch {
                getPost()
            }
        } else {
            eventState.value = PostDetailEvent.Finish
        }
        observeCurrentUser()
        // Each refresh request reloads post and comments without the Loading event; refresh
        // launches its own coroutine on viewModelScope, so this collector only triggers it.
        viewModelScope.launch(Dispatchers.IO) {
            PostEvents.refreshRequests.collect {
                refresh(updateSwipeRefresh = false)
            }
        }
    }

    /**
     * Each emission of userFlow triggers a silent refresh, so anything in the post or comments
     * that depends on the signed-in user is reloaded.
     */
    private fun observeCurrentUser() {
        viewModelScope.launch {
            userSession.userFlow.asSharedFlow().collect {
                refresh(updateSwipeRefresh = false)
            }
        }
    }

    /**
     * Reached from submitComment while editingComment is set. A draft is valid only with a loaded
     * post, an editing comment, and either a non-empty picture or non-empty text; otherwise only
     * EditCommentParamsError is emitted.
     */
    private fun sendEditedComment(text: String) {
        val editedComment = editState.value.editingComment?.copy(content = text)
        if (uiState.value.item != null && editedComment != null &&
            (editedComment.picture?.isNotEmpty() == true || text.isNotEmpty())
        ) {
            // The request is fired before the list changes and its result is not observed, so the
            // local list is updated whatever the outcome.
            commentsUseCase.postComment(editedComment)
            val oldValue = commentsState.value
            val comments = commentsState.value.comments.toMutableList()
            // The id is looked up both as a top-level row and as a reply row; a comment inside a
            // collapsed preview is not replaced.
            val indexView = comments.indexOfFirst {
                it is PostDetailItem.CommentViewItem && it.comment.id == editedComment.id
            }
            if (indexView >= 0) {
                comments[indexView] = PostDetailItem.CommentViewItem(editedComment)
            }
            val indexThread = comments.indexOfFirst {
                it is PostDetailItem.CommentThreadViewItem && it.comment.id == editedComment.id
            }
            if (indexThread >= 0) {
                comments[indexThread] = PostDetailItem.CommentThreadViewItem(editedComment)
            }
            commentsState.value = oldValue.copy(comments = comments)
            // Clearing the reply target, the editing comment and the picture together ends edit
            // mode, so the next submitComment creates a new comment.
            editState.value = editState.value.copy(
                replyingComment = null,
                editingComment = null,
                pictureUrl = null
            )
            keyboardState.value = keyboardState.value.copy(keyboardHeader = null)
            eventState.value = PostDetailEvent.CommentSent(true)
        } else {
            eventState.value = PostDetailEvent.EditCommentParamsError
        }
    }

    /**
     * The feed item's id wins over the stored post id. Null when params has neither, in which case
     * getPost and fetchComments do nothing.
     */
    private fun getPostId() = params.getFeedItem()?.id ?: params.getPostId()

    /**
     * A page of comments as the list shows them (the loading rules of the earlier version of this
     * screen): each top-level comment, then its replies; several replies collapse into one preview
     * row, unless one of them is the comment the screen opened on.
     */
    private fun CommentsUseCase.getComments(
        postId: String,
        commentId: String?,
        direction: CommentSortDirection
    ): Flow<Resource<List<PostDetailItem>>> = observeComments(postId, commentId, direction).map { resource ->
        when (resource) {
            is Resource.Success -> Resource.createSuccess(resource.data.orEmpty().flatMap { comment ->
                val replies = comment.comments.orEmpty()
                // Example: a comment with replies r1, r2 and r3, none being the opening comment,
                // gives CommentViewItem followed by CommentThreadPreviewViewItem(r1, 2, all
                // three). With a single reply, or when r2 is the opening comment, each reply
                // becomes its own CommentThreadViewItem.
                listOf<PostDetailItem>(PostDetailItem.CommentViewItem(comment)) +
                    if (replies.size > 1 && replies.none { it.id == params.getOpeningCommentId() }) {
                        listOf(PostDetailItem.CommentThreadPreviewViewItem(replies.first(), replies.size - 1, replies))
                    } else {
                        replies.map { PostDetailItem.CommentThreadViewItem(it) }
                    }
            })
            is Resource.Failure -> Resource.createFailure(resource.throwable)
            is Resource.Progress -> Resource.createProgress(progress = resource.progress)
        }
    }

    private suspend fun fetchComments(
        updateLoading: Boolean,
        isUserAction: Boolean
    ) {
        // isLoading is set on the current state object rather than by publishing a new state, so
        // no collector sees it; it works only as a re-entry guard, cleared on the first emission
        // of the flow whatever its kind.
        if (commentsState.value.isLoading) return
        commentsState.value.isLoading = true
        // The opening comment id is both the anchor sent to observeComments and the row the list
        // scrolls to.
        val scrollToId = params.getOpeningCommentId()
        getPostId()?.let { postId ->
            commentsUseCase.getComments(
                postId,
                scrollToId,
                CommentSortDirection.LAST
            ).flowOn(Dispatchers.IO)
                .collect { result ->
                    val oldValue = commentsState.value
                    oldValue.isLoading = false
                    // The Loading event is cleared here only when this load raised it, on any
                    // emission including progress.
                    if (updateLoading) {
                        eventState.value = PostDetailEvent.Idle
                    }
                    if (result is Resource.Success) {
                        // The whole list is replaced by this page, which drops rows added by
                        // loadNextComments, loadPreviousComments or replaceRepliesGroup.
                        val comments = result.data!!
                        commentsState.value = oldValue.copy(
                            comments = comments,
                            isInitialized = true
                        )
                        val position = comments.indexOfFirst {
                            it is PostDetailItem.CommentViewItem && it.comment.id == scrollToId
                        }
                        // Scrolling happens only for loads the user did not start, so a
                        // pull-to-refresh keeps the current position. Only top-level rows are
                        // matched, so an opening comment that is a reply never scrolls.
                        if (position >= 0 && !isUserAction) {
                            eventState.value = PostDetailEvent.ScrollTo(position)
                        }
                    } else if (result is Resource.Failure) {
                        eventState.value = PostDetailEvent.GenericError
                    }
                }
        }
    }

    /**
     * The defaults show Loading and allow scrolling to the opening comment, as in the first load
     * from init. Comments are fetched inside collect, so any further post emission waits until
     * that comment collection ends.
     */
    private suspend fun getPost(updateLoading: Boolean = true, isUserAction: Boolean = false) {
        getPostId()?.let { postId ->
            postDetailUseCase.getPost(postId)
                .onStart {
                    // Shows the loading state only when the caller asked for it
                    if (updateLoading) {
                        eventState.value = PostDetailEvent.Loading
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect {
                    if (it is Resource.Success) {
                        val oldItem = uiState.value.item
                        // The loaded id is stored so getPostId still resolves when params has no
                        // feed item.
                        params.setPostId(it.data!!.id)
                        val item = it.data!!
                        // An attachment the user already revealed through showSensitiveContent
                        // stays revealed across refreshes.
                        if (oldItem != null) item.hasSensitiveAttachment = oldItem.hasSensitiveAttachment
                        uiState.value = uiState.value.copy(item = item)
                        contentChannel.tryEmit(
                            ContentItemsChanged(
                                listOf(item.toPostUIModel()),
                                ContentItemsChanged.ChangeState.UPDATED
                            )
                        )
                        fetchComments(updateLoading, isUserAction)
                    }
                    if (it is Resource.Failure) {
                        // A missing post gets its own event; any other failure reports whether it
                        // was a NoConnectionError so the view can pick its message.
                        if (it.throwable is NotFoundException) {
                            eventState.value = PostDetailEvent.PostNotFound
                        } else {
                            eventState.value =
                                PostDetailEvent.GetPostError(it.throwable is NoConnectionError)
                        }
                    }
                }
        }
    }

    /**
     * The delete runs in a new CoroutineScope with its own Job, not viewModelScope, so clearing
     * this ViewModel does not cancel it. Its emissions are ignored, and the removal is announced
     * and Finish sent before the server answers.
     */
    fun deletePost() {
        getCurrentPost()?.let {
            CoroutineScope(Job()).launch {
                deletePostUseCase.deletePost(it.id).collect { }
            }
            notifyPostRemoved(it)
        }
    }

    /**
     * Broadcasts REMOVED for the item to other content screens, then closes this one.
     */
    fun notifyPostRemoved(item: Item) {
        val uiModel = item.toPostUIModel()
        contentChannel.tryEmit(
            ContentItemsChanged(
                listOf(uiModel),
                ContentItemsChanged.ChangeState.REMOVED
            )
        )
        eventState.value = PostDetailEvent.Finish
    }

    /**
     * Returns a new list on each call. The empty placeholder, carrying the post title, appears
     * only after a successful load returned no rows, so it does not show while the first load is
     * pending.
     */
    fun getComments(): List<PostDetailItem> {
        val comments = commentsState.value.comments.toMutableList()
        if (comments.isEmpty() && commentsState.value.isInitialized) {
            comments.add(PostDetailItem.EmptyCommentViewItem(uiState.value.item?.title))
        }
        return comments
    }

    fun getCurrentPost(): Item? = uiState.value.item

    /**
     * Hands back the initial comment text and then passes null to setCommentText, so it is meant
     * to be read once.
     */
    fun takeInitialText() = params.getCommentText().also { params.setCommentText(null) }

    /**
     * Progress is ignored; a success with a user and an id opens that profile, while any other
     * success or a failure gives GenericError.
     */
    fun searchUsername(username: String) {
        viewModelScope.launch {
            searchUserByUsernameUseCase.searchUser(username)
                .flowOn(Dispatchers.IO)
                .collect {
                    val user = (it as? Resource.Success)?.data
                    val userId = user?.id
                    if (user != null && userId != null) {
                        eventState.value = PostDetailEvent.LaunchProfile(
                            userId,
                            user.isBrand == true
                        )
                    } else if (it is Resource.Success || it is Resource.Failure) {
                        // No user of that exact username: the mention leads nowhere.
                        eventState.value = PostDetailEvent.GenericError
                    }
                }
        }
    }

    /**
     * Appends the page after the last top-level comment, anchored on its parentId if set, else its
     * id. isLoadingAfter is set on the current object as a guard and cleared on the first
     * emission; states copied meanwhile by other methods carry the flag along.
     */
    fun loadNextComments() {
        if (commentsState.value.isLoadingAfter) return
        val lastComment = commentsState.value.lastComment ?: return
        val postId = getPostId() ?: return
        commentsState.value.isLoadingAfter = true

        viewModelScope.launch {
            commentsUseCase.getComments(
                postId,
                lastComment.parentId ?: lastComment.id,
                CommentSortDirection.DOWN
            )
                .flowOn(Dispatchers.IO)
                .collect {
                    val oldValue = commentsState.value
                    oldValue.isLoadingAfter = false
                    if (it is Resource.Success) {
                        commentsState.value = oldValue.copy(
                            comments = oldValue.commentsWithoutFooter + it.data!!
                        )
                    } else if (it is Resource.Failure) {
                        eventState.value = PostDetailEvent.GenericError
                    }
                }
        }
    }

    /**
     * Mirror of loadNextComments: anchored on the first top-level comment, requested UP, and the
     * page goes in front of the current rows.
     */
    fun loadPreviousComments() {
        if (commentsState.value.isLoadingBefore) return
        val firstComment = commentsState.value.firstComment ?: return
        val postId = getPostId() ?: return
        commentsState.value.isLoadingBefore = true

        viewModelScope.launch {
            commentsUseCase.getComments(
                postId,
                firstComment.parentId ?: firstComment.id,
                CommentSortDirection.UP
            )
                .flowOn(Dispatchers.IO)
                .collect {
                    val oldValue = commentsState.value
                    oldValue.isLoadingBefore = false
                    if (it is Resource.Success) {
                        commentsState.value = oldValue.copy(
                            comments = it.data!! + oldValue.commentsWithoutFooter
                        )
                    } else if (it is Resource.Failure) {
                        eventState.value = PostDetailEvent.GenericError
                    }
                }
        }
    }

    /**
     * Builds the same two participants as startConversation; userSession.user!! throws when no
     * user is signed in. The result comes back through onConversationLoaded on this object.
     */
    fun startConversationFromUser(conversationUser: ConversationUser, hint: String?) {
        ConversationRepository.observeConversation(
            Participant(
                conversationUser.uid,
                conversationUser.firstName,
                conversationUser.userName,
                conversationUser.picture
            ),
            Participant(userSession.user!!),
            this, hint
        )
    }

    /**
     * Ends the impression on both trackers with the same trackable data, time and totalTime.
     */
    fun trackImpressions(data: Item, time: Long, totalTime: Long) {
        impressionsManager.endImpression(data.trackableData, time, totalTime)
        validationImpressionsManager.endImpression(data.trackableData, time, totalTime)
    }

    /**
     * Records an immediate impression on the first tracker and a display on the validation
     * tracker, both at the given time.
     */
    fun stopTrackingImpressions(item: Item, time: Long) {
        impressionsManager.trackImmediateImpression(item.trackableData, time)
        validationImpressionsManager.trackDisplay(item.trackableData, time)
    }

    @Suppress("ComplexMethod")
    fun navigateToAuthor(item: Item) {
        val userId = when {
            item.type == ItemType.SURVEY && item.survey?.brand != null ->
                PostDetailEvent.GoToProfile(item.survey!!.brand!!.uid, true)
            item.type == ItemType.SURVEY && item.survey?.host != null ->
                PostDetailEvent.GoToProfile(
                    item.survey!!.host!!.uid,
                    item.survey!!.host!!.isBrand() == true
                )
            item.carousel != null -> PostDetailEvent.GoToProfile(item.carousel!!.owner!!.uid, true)
            item.authorId != null -> PostDetailEvent.GoToProfile(item.authorId!!, item.isBrand == true)
            else -> null
        }
        if (userId != null) {
            eventState.value = userId
        }
    }

    fun updateMentionState(comment: Comment, text: String) {
        val findAllMentions = """@([^\s]+)""".toRegex().findAll(text)
        val allMentions = findAllMentions.map { it.value }.toList()
        if (allMentions.size == 1 && (
            editState.value.replyingComment == null ||
                editState.value.replyingComment?.userId == comment.userId
            )
        ) {
            editState.value = editState.value.copy(replyingComment = comment)
            keyboardState.value = keyboardState.value.copy(keyboardHeader = comment.firstname)
        } else {
            editState.value = editState.value.copy(replyingComment = null)
            keyboardState.value = keyboardState.value.copy(keyboardHeader = null)
        }
    }

    fun startConversation(user: ConversationUser, hint: String?) {
        ConversationRepository.observeConversation(
            Participant(user.uid, user.firstName, user.userName, user.picture),
            Participant(userSession.user!!),
            this, hint
        )
    }

    /**
     * Clears only the reply target and header; an editing comment or picked picture stays.
     */
    fun resetEditState() {
        editState.value = editState.value.copy(replyingComment = null)
        keyboardState.value = keyboardState.value.copy(keyboardHeader = null)
    }

    /**
     * From here submitComment goes to sendEditedComment until that edit is sent.
     */
    fun startEditingComment(comment: Comment) {
        editState.value = editState.value.copy(editingComment = comment)
    }

    /**
     * Expands a collapsed preview in place. Example: a preview at index 4 with three replies
     * becomes reply rows at 4, 5 and 6, and later rows shift by two. Matching is by the first
     * reply's id; with no match the same rows are republished.
     */
    fun replaceRepliesGroup(data: PostDetailItem.CommentThreadPreviewViewItem) {
        val oldValue = commentsState.value
        val comments = commentsState.value.comments.toMutableList()
        val indexThread = comments.indexOfFirst {
            it is PostDetailItem.CommentThreadPreviewViewItem &&
                it.firstComment.id == data.firstComment.id
        }
        if (indexThread >= 0) {
            comments.removeAt(indexThread)
            comments.addAll(
                indexThread,
                data.allComments.map { PostDetailItem.CommentThreadViewItem(it) }
            )
        }
        commentsState.value = oldValue.copy(comments = comments)
    }

    /**
     * Callback from ConversationRepository.observeConversation; a null conversation is ignored and
     * conversationId is not used.
     */
    override fun onConversationLoaded(conversation: Conversation?, conversationId: String?) {
        conversation?.let {
            eventState.value = PostDetailEvent.GoToConversation(it)
        }
    }

    fun followUser(userId: String) {
        // Runs on IO and its result is not observed, so the screen gets no feedback from it.
        viewModelScope.launch(Dispatchers.IO) {
            followUseCase.followUser(userId)
        }
    }

    /**
     * The request uses post.id, but the local flag is set on the currently shown item, without
     * waiting for the server; unfollowAuthor works the same way.
     */
    fun followAuthor(post: Item) {
        followUseCase.followPost(post.id)
        uiState.value = uiState.value.copy(
            item = uiState.value.item?.copy(hasFollowed = true)
        )
    }

    fun unfollowAuthor(post: Item) {
        followUseCase.unfollowPost(post.id)
        uiState.value = uiState.value.copy(
            item = uiState.value.item?.copy(hasFollowed = false)
        )
    }

    fun submitComment(text: String) {
        // Text is trimmed before validation, so whitespace-only text counts as empty in both
        // paths.
        if (editState.value.editingComment != null) sendEditedComment(text.trim())
        else createComment(text.trim())
    }

    /**
     * The request is not awaited. withReaction is called on a copy of the shown item with null as
     * the new reaction and the removed one as the previous, and the copy is published and
     * broadcast.
     */
    fun removePostReaction(item: Item, reaction: ReactionType) {
        reactionUseCase.removeItemReaction(item)
        val newItem = uiState.value.item?.copy()
        newItem?.withReaction(null, reaction)
        uiState.value = uiState.value.copy(item = newItem)
        newItem?.let {
            contentChannel.tryEmit(
                ContentItemsChanged(
                    listOf(it.toPostUIModel()),
                    ContentItemsChanged.ChangeState.UPDATED
                )
            )
        }
    }

    /**
     * Same pattern with the new and previous reaction; the broadcast reads getCurrentPost, which
     * by then returns the updated copy.
     */
    fun updatePostReaction(
        item: Item,
        reaction: ReactionType,
        previousReaction: ReactionType?
    ) {
        reactionUseCase.addItemReaction(item, reaction)
        val newItem = uiState.value.item?.copy()
        newItem?.withReaction(reaction, previousReaction)
        uiState.value = uiState.value.copy(item = newItem)
        getCurrentPost()?.let {
            contentChannel.tryEmit(
                ContentItemsChanged(
                    listOf(it.toPostUIModel()),
                    ContentItemsChanged.ChangeState.UPDATED
                )
            )
        }
    }

    /**
     * A copy of the passed comment, updated, replaces the first top-level row with that id, or
     * else the first reply row; preview rows are not searched. The request goes out only after the
     * local update.
     */
    fun updateCommentReaction(
        comment: Comment,
        newReaction: ReactionType,
        previousReaction: ReactionType?
    ) {
        val oldValue = commentsState.value
        val comments = commentsState.value.comments.toMutableList()
        val index = comments.indexOfFirst {
            it is PostDetailItem.CommentViewItem && it.comment.id == comment.id
        }
        if (index >= 0) {
            val editedComment = comment.copy()
            editedComment.withCommentReaction(newReaction, previousReaction)
            comments[index] = PostDetailItem.CommentViewItem(editedComment)
        } else {
            val indexThread = comments.indexOfFirst {
                it is PostDetailItem.CommentThreadViewItem && it.comment.id == comment.id
            }
            if (indexThread >= 0) {
                val editedComment = comment.copy()
                editedComment.withCommentReaction(newReaction, previousReaction)
                comments[indexThread] = PostDetailItem.CommentThreadViewItem(editedComment)
            }
        }
        commentsState.value = oldValue.copy(comments = comments)
        reactionUseCase.addCommentReaction(comment, newReaction)
    }

    /**
     * Applies withCommentReaction(null, reaction) locally the same way as updateCommentReaction,
     * then calls removeCommentReaction.
     */
    fun setCommentReaction(comment: Comment, reaction: ReactionType) {
        val oldValue = commentsState.value
        val comments = commentsState.value.comments.toMutableList()
        val index = comments.indexOfFirst {
            it is PostDetailItem.CommentViewItem && it.comment.id == comment.id
        }
        if (index >= 0) {
            val editedComment = comment.copy()
            editedComment.withCommentReaction(null, reaction)
            comments[index] = PostDetailItem.CommentViewItem(editedComment)
        } else {
            val indexThread = comments.indexOfFirst {
                it is PostDetailItem.CommentThreadViewItem && it.comment.id == comment.id
            }
            if (indexThread >= 0) {
                val editedComment = comment.copy()
                editedComment.withCommentReaction(null, reaction)
                comments[indexThread] = PostDetailItem.CommentThreadViewItem(editedComment)
            }
        }
        commentsState.value = oldValue.copy(comments = comments)
        reactionUseCase.removeCommentReaction(comment)
    }

    fun resetEvent() {
        eventState.value = PostDetailEvent.Idle
    }

    /**
     * commentsCount is lowered on the shown item itself and never below zero. One top-level row
     * and one reply row with the id are each removed if present; replies inside a preview stay.
     * The server call comes last and is not awaited.
     */
    fun deleteComment(comment: Comment) {
        if (uiState.value.item != null) {
            if (uiState.value.item!!.commentsCount > 0) {
                uiState.value.item!!.commentsCount = uiState.value.item!!.commentsCount - 1
            }
            uiState.value = uiState.value.copy(item = uiState.value.item)
        }
        val oldValue = commentsState.value
        val comments = commentsState.value.comments.toMutableList()
        val index = comments.indexOfFirst {
            it is PostDetailItem.CommentViewItem && it.comment.id == comment.id
        }
        if (index >= 0) {
            comments.removeAt(index)
        }
        val indexThread = comments.indexOfFirst {
            it is PostDetailItem.CommentThreadViewItem && it.comment.id == comment.id
        }
        if (indexThread >= 0) {
            comments.removeAt(indexThread)
        }
        commentsState.value = oldValue.copy(comments = comments)
        commentsUseCase.deleteComment(comment)
    }

    /**
     * Local only: drops every top-level and reply row by that user, with no request; a comment
     * without a userId changes nothing.
     */
    fun removeUserComments(comment: Comment) {
        val userId = comment.userId
        if (userId != null) {
            val oldValue = commentsState.value
            val comments = commentsState.value.comments.toMutableList().filterNot {
                (it is PostDetailItem.CommentViewItem && it.comment.userId == userId) ||
                    (it is PostDetailItem.CommentThreadViewItem && it.comment.userId == userId)
            }
            commentsState.value = oldValue.copy(comments = comments)
        }
    }

    fun voteSurvey(surveyId: String, surveyPropositionId: String) {
        // The answer is sent before the local change and is not awaited.
        surveyUseCase.answerSurvey(surveyId, surveyPropositionId)
        val newItem = uiState.value.item?.copy()
        // This marks the chosen proposition locally by adding one to its votes and selecting it,
        // without waiting for answerSurvey. The chosen proposition is copied, so the previous
        // item keeps its own and the new state differs from it.
        newItem?.postSurvey = newItem?.postSurvey?.copy(
            propositions = newItem?.postSurvey?.propositions
                ?.map {
                    if (it.id == surveyPropositionId) {
                        it.copy(votes = it.votes + 1, hasSelected = true)
                    } else it
                }
        )
        uiState.value = uiState.value.copy(item = newItem)
        newItem?.let {
            contentChannel.tryEmit(
                ContentItemsChanged(
                    listOf(it.toPostUIModel()),
                    ContentItemsChanged.ChangeState.UPDATED
                )
            )
        }
    }

    /**
     * Runs on IO: blockFromClub is called with the post author and the club, then BlockedMessage
     * carries the post title. authorId!! and title!! throw when missing.
     */
    fun shareToClub(post: Item, clubId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            followUseCase.blockFromClub(post.authorId!!, clubId)
            eventState.value = PostDetailEvent.BlockedMessage(post.title!!)
        }
    }

    /**
     * Only asks the view to confirm with the author's id and the post title; nothing is blocked
     * here.
     */
    fun blockUserFromComment(item: Item) {
        eventState.value = PostDetailEvent.ConfirmBlockMom(
            MomInfoUIModel(
                item.authorId!!,
                item.title!!
            )
        )
    }

    /**
     * The picture goes with the next created comment; createComment clears it after sending, and
     * so does sendEditedComment.
     */
    fun setPictureUrl(picture: String) {
        editState.value = editState.value.copy(
            pictureUrl = picture
        )
    }

    fun clearPicture() {
        editState.value = editState.value.copy(pictureUrl = null)
    }

    /**
     * A new comment needs a post id and either a picture or text. CreatingComment is sent before
     * the request, so the view can show the draft while it uploads.
     */
    private fun createComment(text: String) {
        val item = uiState.value.item
        val pictureUrl = editState.value.pictureUrl
        if (item?.id == null || (pictureUrl == null && text.isEmpty())) {
            eventState.value = PostDetailEvent.CreateCommentParamsError
        } else {
            val replyingComment = editState.value.replyingComment
            val newComment = Comment.build(item, replyingComment, text)
            eventState.value = PostDetailEvent.CreatingComment(newComment)
            viewModelScope.launch {
                commentsUseCase.sendCommentWithPicture(newComment, pictureUrl, item)
                    .flowOn(Dispatchers.IO)
                    .collect {
                        if (it is Resource.Success) {
                            val oldValue = commentsState.value
                            val comments = commentsState.value.comments.toMutableList()
                            // On success the row goes at the end of the list, as a reply row when
                            // replying or a top-level row otherwise, and the view is told to
                            // scroll to the bottom.
                            comments.add(
                                if (replyingComment != null) {
                                    PostDetailItem.CommentThreadViewItem(it.data!!)
                                } else {
                                    PostDetailItem.CommentViewItem(it.data!!)
                                }
                            )
                            commentsState.value = oldValue.copy(comments = comments)
                            // The broadcast uses the item captured before sending.
                            contentChannel.tryEmit(
                                ContentItemsChanged(
                                    listOf(item.toPostUIModel()),
                                    ContentItemsChanged.ChangeState.UPDATED
                                )
                            )
                            eventState.value = PostDetailEvent.ScrollToBottom
                        } else if (it is Resource.Failure) {
                            eventState.value = PostDetailEvent.CreateCommentSentError
                        }
                    }
            }
            // Cleared right after launching, before any response; the collector uses the
            // replyingComment captured above, so it still knows whether the new row is a reply.
            editState.value = editState.value.copy(replyingComment = null, pictureUrl = null)
        }
    }

    /**
     * Works on a copy so the state emits, and getPost keeps the flag across refreshes.
     */
    fun showSensitiveContent() {
        val item = uiState.value.item?.copy()
        item?.hasSensitiveAttachment = false
        uiState.value = uiState.value.copy(item = item)
    }

    /**
     * updateSwipeRefresh decides whether Loading is emitted; isUserAction suppresses the scroll to
     * the opening comment.
     */
    fun refresh(updateSwipeRefresh: Boolean = true, isUserAction: Boolean = false) {
        viewModelScope.launch {
            getPost(updateSwipeRefresh, isUserAction)
        }
    }

    /**
     * Stops the minute tick so it no longer writes to commentsState.
     */
    override fun onCleared() {
        super.onCleared()
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * comments is read-only, but the four flags are var and the loaders change them in place.
     */
    data class CommentsState(
        val comments: List<PostDetailItem> = listOf(),
        var isLoadingAfter: Boolean = false,
        var isLoading: Boolean = false,
        var isLoadingBefore: Boolean = false,
        var isInitialized: Boolean = false
    ) {
        val commentsWithoutFooter: List<PostDetailItem>
            get() = comments.filterNot { it is PostDetailItem.LoadingMoreViewItem }

        /**
         * Any old footer is removed first, so there is at most one. Example: rows [a, b] give
         * [footer, a, b] with lastCursor true and [a, b, footer] with false.
         */
        fun getCommentsWithFooter(lastCursor: Boolean): List<PostDetailItem> {
            val list = comments.filterNot { it is PostDetailItem.LoadingMoreViewItem }.toMutableList()
            if (lastCursor) {
                list.add(0, PostDetailItem.LoadingMoreViewItem)
            } else {
                list.add(PostDetailItem.LoadingMoreViewItem)
            }
            return list
        }

        /**
         * Only top-level rows count. Both anchors are null when no top-level row is shown, which
         * stops paging in either direction.
         */
        val firstComment: Comment?
            get() = (
                comments.firstOrNull { it is PostDetailItem.CommentViewItem }
                    as PostDetailItem.CommentViewItem?
                )?.comment
        val lastComment: Comment?
            get() = (
                comments.lastOrNull { it is PostDetailItem.CommentViewItem }
                    as PostDetailItem.CommentViewItem?
                )?.comment
    }

    /**
     * replyingComment and editingComment can both be set; submitComment checks editingComment
     * first.
     */
    data class EditCommentState(
        var replyingComment: Comment? = null,
        var editingComment: Comment? = null,
        var pictureUrl: String? = null
    )

    /**
     * Text for the header above the input, set from a comment's firstname when replying; null
     * hides it.
     */
    data class KeyboardViewState(
        var keyboardHeader: String? = null
    )

    sealed class PostDetailEvent {

        data object Idle : PostDetailEvent()

        data object PostNotFound : PostDetailEvent()

        data object Loading : PostDetailEvent()

        data object Finish : PostDetailEvent()

        data object CreateCommentParamsError : PostDetailEvent()

        data object ScrollToBottom : PostDetailEvent()

        data object EditCommentParamsError : PostDetailEvent()

        data object CreateCommentSentError : PostDetailEvent()

        data object GenericError : PostDetailEvent()

        data class CreatingComment(val comment: Comment) : PostDetailEvent()

        data class ConfirmBlockMom(val user: MomInfoUIModel) : PostDetailEvent()

        /**
         * isEditing is true when sent from sendEditedComment.
         */
        data class CommentSent(val isEditing: Boolean) : PostDetailEvent()
        data class GoToProfile(val userId: String, val isBrand: Boolean) : PostDetailEvent()
        /**
         * LaunchProfile comes from searchUsername, while GoToProfile comes from navigateToAuthor.
         */
        data class LaunchProfile(val userId: String, val isBrand: Boolean) : PostDetailEvent()
        data class GoToConversation(val conversation: Conversation) : PostDetailEvent()
        data class BlockedMessage(val message: String) : PostDetailEvent()
        /**
         * index is a position in the comment list, set by fetchComments.
         */
        data class ScrollTo(val index: Int) : PostDetailEvent()
        data class GetPostError(val isConnectionError: Boolean) : PostDetailEvent()
    }

    /**
     * item is null until a feed item from params or a loaded post is set.
     */
    data class PostDetailState(
        val item: Item?
    )
}
