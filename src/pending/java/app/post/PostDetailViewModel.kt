/*
 * Holds the comments list and the post for a post detail screen, using LiveData for events, the
 * keyboard preview and the post, and a StateFlow for comments. Loads go through commentsRepository
 * and are collected by inner FlowCollector classes: CommentsLoadCollector replaces the whole list,
 * CommentsRefreshCollector appends a page, CommentsPrependCollector inserts one in front, and
 * CommentAddCollector handles a new comment. Those collectors read and write this view model's
 * private state directly. Likes, toggles and deletes change local state first and send the request
 * with its result dropped by NoOpResultCollector. params holds the last comment query and is
 * cleared after a full load.
 */
package app.post

import android.content.Intent
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feed.ItemsFeedChanged
import app.userdata.UserUpdate
import content.items.ContentItemsChanged
import content.items.ContentItemsUpdater
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Comment
import fr.quanevia.models.Comments
import fr.quanevia.models.ResultUser
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import post.detail.adapter.PostDetailAdapter.PostDetailItem

@Keep
data class MentionSpanExtra(val id: String, val isBrand: Boolean)

/**
 * ViewModel for the comments in the post detail screen
 */
class PostDetailViewModel(
  private val contentRepository: ContentRepository,
  private val commentsRepository: CommentsRepository,
  private val userRepository: UserRepository,
  private val feedManager: FeedManager
) : BaseViewModel() {

  sealed class PostDetailEvent {
      /**
       * Carries false when sent from CommentAddCollector.
       */
      data class CommentSent(val isUserLoggedIn: Boolean) : PostDetailEvent()
      object CreateCommentSentError : PostDetailEvent()
      object Loading : PostDetailEvent()
      object GenericError : PostDetailEvent()
      data class LaunchProfile(val userId: String, val isBrand: Boolean) : PostDetailEvent()
      /**
       * Sent from onOptionsClicked without the comment id.
       */
      object SelectCommentOptions : PostDetailEvent()
      data class ScrollTo(val position: Int) : PostDetailEvent()
      object ScrollToTop : PostDetailEvent()
      object ScrollToBottom : PostDetailEvent()
  }

  /**
   * Immutable state of the comments list
   */
  data class CommentsState(
    val comments: List<PostDetailItem> = emptyList(),
    val isLoadingAfterFlag: Boolean = false, // load more
    val isLoadingFlag: Boolean = false, // all comments
    val isLoadingBeforeFlag: Boolean = false, // load newer
    val isInitializedFlag: Boolean = false,
  ) {
    /**
     * LoadingAfterViewItem and LoadingMoreViewItem rows are removed first, so the result ends with
     * at most one LoadingAfterViewItem. CommentBeforeViewItem rows are kept.
     */
    fun getCommentsWithFooter(showLoader: Boolean): List<PostDetailItem> {
      return comments.filter { it !is PostDetailItem.LoadingAfterViewItem && it !is PostDetailItem.LoadingMoreViewItem }.toMutableList().apply {
        if (showLoader) add(PostDetailItem.LoadingAfterViewItem)
      }
    }

    /**
     * Same filter without adding a loader; collectors use it to drop footers on failure or before
     * merging a page.
     */
    fun getCommentsWithoutFooter(): List<PostDetailItem> {
      return comments.filter { it !is PostDetailItem.LoadingAfterViewItem && it !is PostDetailItem.LoadingMoreViewItem }
    }
  }

  /**
   * Holds only the latest event; a new value replaces it.
   */
  private val eventState = MutableLiveData<PostDetailEvent>()
  fun observeEvent(): LiveData<PostDetailEvent> = eventState

  /**
   * setPreview writes the link preview here, wrapped in SingleLiveEvent.
   */
  private val keyboardState = MutableLiveData<SingleLiveEvent<PostUIModel?>>()
  fun observeKeyboard(): LiveData<SingleLiveEvent<PostUIModel?>> = keyboardState

  /**
   * Public and mutable; the like methods, CommentAddCollector and FeedItemSyncCollector all write
   * it.
   */
  val postState = MutableLiveData<PostUIModel>()
  fun observePost(): LiveData<PostUIModel> = postState

  private val commentsState = MutableStateFlow(CommentsState())
  fun observeComments(): StateFlow<CommentsState> = commentsState

  fun setComments(value: CommentsState) {
    commentsState.value = value
  }
  fun getComments(): CommentsState? {
    return commentsState.value
  }
  fun getPost(): FeedItem? {
    return postState.value
  }


  var mentionSpan: MentionSpanExtra? = null
  /**
   * Last comment query. getCommentsUp and getCommentsDown use it when no params are passed, and
   * CommentsLoadCollector sets it to null after a successful non-empty load.
   */
  private val params = MutableLiveData<GetCommentsParameters?>(null)

  /**
   * A non-Item post is resolved to its real Item from relatedCardsIds through feedManager; the
   * result is used only when exactly two ids resolve, and values only supplies that count. Then,
   * unless the list is initialized, each emission of getGetCommentsParameters starts a full load
   * up or down.
   */
  fun init(post: FeedItem?, router: String? = null, scrollToBottom: Boolean = false) {
    if (post != null) {
      var foundPost = post
      if (foundPost !is FeedItem.Item) {
        // get the real post
        val values = listOf(0, 3)
        val found = foundPost.relatedCardsIds?.mapNotNull {
          feedManager.getPostById(it)
        }
        if (found != null && found.size == values.size) {


          // The Item with an empty relatedCardsIds list is taken as the real post and given the
          // wrapper's text, image and link. first throws if none qualifies, and the cast throws if
          // it is not an Item.
          val uiModel =
            found.first { it.relatedCardsIds?.isEmpty() ?: false } as FeedItem.Item
          uiModel.text = foundPost.title
          uiModel.imageUrl = foundPost.imageUrl
          uiModel.link = foundPost.link
          foundPost = uiModel
        }
      }
      // The post state is only set when the item is a FeedItem.Item, which it may not be when the
      // related posts could not all be resolved.
      (foundPost as? FeedItem.Item)?.let { postState.value = it.toPostUIModel() }
    }

    // The load runs only when no successful load has marked the list initialized.
    if (getComments() == null || !getComments()!!.isInitializedFlag) {
      appScope.launch {
        // collectLatest cancels the block for an older parameters value when a new one arrives,
        // but the loads are launched in uiScope, so a load already started keeps running.
        commentsRepository.getGetCommentsParameters(foundPost = router != null && scrollToBottom).collectLatest {
          if (router != null) {
            // setLoadingState does nothing for false, so with a router the list is cleared to a
            // loading state only when scrollToBottom is true.
            setLoadingState(scrollToBottom)
          }
          // Both directions use CommentsLoadCollector without scrolling to the bottom or a
          // loading-more row, and the emitted parameter's id is the anchor.
          if (scrollToBottom) {
            uiScope.launch {
              getCommentsDown(loadVisibleComments = false, withLoading = router != null, lastCommentId = it?.id, router = router)
                .collect(CommentsLoadCollector(null,this@PostDetailViewModel, false, false))
            }
          } else {
            uiScope.launch {
              getCommentsUp(loadVisibleComments = false, withLoading = router != null, commentId = it?.id, router = router).collect(
                CommentsLoadCollector(null,this@PostDetailViewModel, false, false))
            }
          }
        }
      }
    } else {
      // When comments were already initialized, the flag is cleared and init runs again. The
      // recursive call keeps scrollToBottom, so the reload goes in the same direction.
      setComments(getComments()!!.copy(isInitializedFlag = false))
      init(post, router, scrollToBottom)
    }
  }

  /**
   * Always replaces the whole list through CommentsLoadCollector, which scrolls to the bottom on
   * success and shows the current rows plus a loading-more row during progress. Downward loads
   * pass loadVisibleComments true; upward ones use the defaults, including the stored params.
   */
  fun refresh(showLoading: Boolean, scrollToBottom: Boolean) {
    // Without loading and scroll is "update"
    setLoadingState(showLoading)
    uiScope.launch {
      if (scrollToBottom) {
        getCommentsDown(loadVisibleComments = true)
          .collect(CommentsLoadCollector(null,this@PostDetailViewModel, true, true))
      } else {
        getCommentsUp()
          .collect(CommentsLoadCollector(null,this@PostDetailViewModel, true, true))
      }
    }
  }

  /**
   * With true the list is emptied, marked loading and not initialized, and Loading is sent; with
   * false nothing changes.
   */
  private fun setLoadingState(showLoading: Boolean = true) {
    if(showLoading) {
      val loadingState = CommentsState(
        comments = emptyList(), isLoadingFlag = true, isInitializedFlag = false
      )
      setComments(loadingState)
      eventState.value = PostDetailEvent.Loading
    }
  }

  fun onOptionsClicked(commentId: String) {
    eventState.value =
      PostDetailEvent.SelectCommentOptions
  }

  /**
   * Needs non-blank text and a shown post. The collector gets a null comment, so on success it
   * takes its reload branch, scrolled to the bottom, and then raises the post's comment count.
   * mentionSpan is cleared even when nothing is sent.
   */
  fun createComment(text: String?, parentId: String?) {
    val currentPost = postState.value
    if (!text.isNullOrBlank() && currentPost != null) {
      uiScope.launch {
        commentsRepository.createComment(currentPost.id, text, parentId)
          .collect(CommentAddCollector(null,this@PostDetailViewModel, postState.value!!))
      }
    }
    mentionSpan = null
  }

  /**
   * Logged-in users only: the post's liked state is toggled before the request, and the result is
   * dropped.
   */
  fun likeSwap(cardResult: String) {
    if (UserInformationHelper.isLoggedIn) {
      postState.value = postState.value!!.toggleLiked()
      uiScope.launch {
        cardClickUseCase.likePost(cardResult)
          .collect(NoOpResultCollector)
      }
    }
  }

  fun commentSwap(cardResult: String) {
    // require is inline, so the return in its message lambda leaves commentSwap when the user is
    // not logged in, before require could throw.
    require(UserInformationHelper.isLoggedIn) { return }
    // Only top-level rows are toggled; a null liked counts as false and so becomes true.
    val commentUpdated = commentsState.value?.comments?.run {
      map {
        if (it is PostDetailItem.CommentViewItem && it.comment.id == cardResult) {
          PostDetailItem.CommentViewItem(it.comment.copy(liked = !(it.comment.liked ?: false)))
        } else it
      }
    }
    commentsState.value = commentsState.value?.copy(
      comments = commentUpdated ?: emptyList()
    ) ?: CommentsState()
    appScope.launch {
      commentsRepository.swapComment(cardResult).collect(NoOpResultCollector)
    }
  }

  /**
   * An id equal to the post's id toggles the post and calls like or unlike according to the new
   * state; any other id is treated as a comment. The loop stops at the first row holding it: a
   * top-level row, a reply row, or a preview whose replies include it.
   */
  fun toggleLiked(id: String?) {
    if (id != null) {
      if (postState.value?.id == id) {
        val post = postState.value!!.toggleLiked()
        postState.value = post
        appScope.launch {
          if (post.liked == true)
            contentRepository.likePost(id).collect(NoOpResultCollector)
          else
            contentRepository.unLikePost(id).collect(NoOpResultCollector)
        }
      } else {
        // Same inline-require pattern: the return leaves toggleLiked without throwing.
        require(commentsState.value != null) { return }
        val state = commentsState.value!!
        val comments = state.comments
        val newList = comments.toMutableList()

        for (i in comments.indices) {
          val comment = comments[i]

          if (comment is PostDetailItem.CommentViewItem && comment.comment.id == id) {
            newList[i] = PostDetailItem.CommentViewItem(comment.comment.toggleLiked())
            break
          } else if (comment is PostDetailItem.CommentThreadViewItem && comment.comment.id == id) {
            newList[i] = PostDetailItem.CommentThreadViewItem(comment.comment.toggleLiked())
            break
          } else if (comment is PostDetailItem.CommentThreadPreviewViewItem) {
            val found = comment.allComments.any { c -> c.id == id }
            if (found) {
              newList[i] = PostDetailItem.CommentThreadPreviewViewItem(
                firstComment = comment.firstComment.toggleLiked(),
                hiddenCard = comment.hiddenCard,
                allComments = comment.allComments.map { c ->
                  if (c.id == id) c.toggleLiked()
                  else c
                }
              )
              break
            }
          }
        }
        commentsState.value = state.copy(comments = newList)

        appScope.launch {
          commentsRepository.swapComment(id).collect(NoOpResultCollector)
        }
      }
    }

  }

  /**
   * Collects a flow only to run it; every emission is dropped.
   */
  private object NoOpResultCollector : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {}
  }

  /**
   * Example: fbShared false and a post with id p1 by author u2 give CARD_SHARE followed by
   * ?source=app&card=p1&authorId=u2.
   */
  fun getCardShare(fbShared: Boolean): String {
    val post = getPost()
    val state = if (fbShared) "fb" else "app"

    return "${BuildConfig.CARD_SHARE}?source=$state&card=${post?.id}&authorId=${post?.authorId}"
  }

  /**
   * Removes the comment locally as a top-level or reply row, then deletes it on the server; its
   * replies stay in the list.
   */
  fun undo(id: String) {
    val value = commentsState.value

    value?.let { state ->
      val commentsUpdated =
        state.comments.filter {
          !(it is PostDetailItem.CommentViewItem && it.comment.id == id) &&
              !(it is PostDetailItem.CommentThreadViewItem && it.comment.id == id)
        }
      commentsState.value = state.copy(
        comments = commentsUpdated
      ) //buscar los comentarios padre en caso de ser respuesta tambien
    }

    appScope.launch {
      commentsRepository.deleteComment(id).collect(NoOpResultCollector)
    }
  }

  /**
   * Looks the user up by id; the profile opens with the returned id and the isBrand passed in, not
   * the fetched one.
   */
  fun setUserInfoBySpan(id: String, isBrand: Boolean) {
    appScope.launch {
      userRepository.getUserById(id).collectLatest { ImageRes ->
        ImageRes.doOnSuccess {
          it?.let {
            eventState.value = PostDetailEvent.LaunchProfile(it.id!!, isBrand)
          }
        }
      }
    }
  }

  /**
   * Loads comments after the first top-level comment, skipping a leading CommentBeforeViewItem,
   * and appends them through CommentsRefreshCollector. The row after that marker is cast to
   * CommentViewItem, which throws for any other type. With no anchor nothing happens.
   */
  fun roundInfiniteScroll() {
    when (commentsState.value) {
      null -> return
      else -> {
        val firstCommentUp =
          when (val firstComment = commentsState.value!!.comments.firstOrNull()) {
            is PostDetailItem.CommentBeforeViewItem -> commentsState.value!!.comments.getOrNull(1)?.let {
              (it as PostDetailItem.CommentViewItem).comment
            }
            is PostDetailItem.CommentViewItem -> firstComment.comment
            else -> null
          } ?: return

        // isUp and cardPage are null, and a missing post gives an empty cardId.
        val params = GetCommentsParameters(
          isUp = null,
          cardId = getPost()?.id ?: "",
          commentOrder = firstCommentUp.commentOrder,
          lastCommentDate = firstCommentUp.date,
          lastCommentId = firstCommentUp.id,
          limit = COMMENTS_PAGE_SIZE,
          cardPage = null
        )
        appScope.launch {
          getCommentsDown(params, loadVisibleComments = false).collect(
            CommentsRefreshCollector(this@PostDetailViewModel)
          )
        }
      }
    }
  }

  /**
   * Returns a new Job when there is nothing to load, so callers always get a Job. The anchor is
   * the first row, or the second when the first is a LoadingMoreViewItem; a reply row can also
   * anchor. Without a post id nothing is loaded.
   */
  fun fetchPreviousComments(showLoading: Boolean = false):Job {
    if (commentsState.value == null) return Job()
    val firstComment =
      when (val firstComment = commentsState.value!!.comments.firstOrNull()) {
        is PostDetailItem.LoadingMoreViewItem -> commentsState.value!!.comments.getOrNull(1)
          ?.let {
            (it as PostDetailItem.CommentViewItem).comment
          }
        is PostDetailItem.CommentViewItem -> firstComment.comment
        is PostDetailItem.CommentThreadViewItem -> firstComment.comment
        else -> null
      } ?: return Job()

    val params = GetCommentsParameters(
      isUp = null, cardId = getPost()?.id ?: return Job(), commentOrder = firstComment.commentOrder, lastCommentDate = firstComment.date, lastCommentId = firstComment.id, limit = COMMENTS_PAGE_SIZE, cardPage = null
    )

    // The page is put in front of the current rows through CommentsPrependCollector.
    return appScope.launch {
      getCommentsUp(params, showLoading).collect(CommentsPrependCollector(this@PostDetailViewModel))
    }
  }

  /**
   * Only for users who are not verified. The text must not contain a match of preview_url_regex
   * when that is set, and must match full_url_regex as a whole; then the keyboard preview is reset
   * and the first URL match is fetched. Success shows the current post with the fetched image, a
   * link cut out by the returned indices and a dummy sponsor; failure shows a model built from the
   * post with the URL as link.
   */
  fun setPreview(value: CharSequence?) {
    if (value != null && !UserInformationHelper.isVerified) {
      if (!BuildConfig.preview_url_regex.isNullOrBlank() && !value.contains(
          (BuildConfig.preview_url_regex ?: "").toRegex()
        )
      ) {
        if (value.matches((BuildConfig.full_url_regex).toRegex())) {
          keyboardState.value = keyboardState.value?.copy(null)
          keyboardState.value = SingleLiveEvent(null)
          val regex = (BuildConfig.full_url_regex).toRegex()

          val url = regex.findAll(value).mapNotNull { it.value }.first()

          uiScope.launch {
            contentRepository.getPreview(url).collectLatest { ImageRes ->
              ImageRes.doOnSuccess {
                getPost()?.apply {
                  keyboardState.value = keyboardState.value?.copy(null)
                  keyboardState.value =
                    SingleLiveEvent(copy(
                      sponsor = Sponsor(
                        id = BuildConfig.DUMMY_SPONSOR,
                        predicateText = "",
                        predicateTextSize = 0
                      )
                      , link = value.substring(it!!.getStartIndex(), it.getEndIndex()),
                      imageUrl = it.getImageUrl()
                    ))
                }
                go(url)
              }
                .doOnFailure {
                  keyboardState.value = keyboardState.value?.copy(null)
                  keyboardState.value = SingleLiveEvent(
                    PostUIModel(
                      id = (getPost()?.id ?: "").toString(),
                      authorId = (getPost()?.authorId ?: "").toString(),
                      created = "",
                      title = getPost()?.title ?: "",
                      link = url,
                      canDelete = false,
                      canEdit = (getPost()?.canEdit ?: "").toString(),
                      comments = 0,
                      imageUrl = "",
                      liked = false,
                      likes = 0,
                      shared = 0,
                      sponsor = Sponsor(
                        id = BuildConfig.DUMMY_SPONSOR,
                        predicateText = "",
                        predicateTextSize = 0
                      ),
                      viewsCount = getPost()?.viewsCount ?: -1,
                      type = "CARD",  // Even with preview url, we won't display empty card from External article
                      text = getPost()?.text ?: "",
                      comment = null,
                      published = getPost()?.published ?: true,
                      userBrand = getPost()?.userBrand ?: false,
                      shareCount = getPost()?.shareCount ?: 0,
                      authorFirstName = getPost()?.authorFirstName ?: "",
                      authorPicture = getPost()?.authorPicture ?: ""
                    ))
                }
            }

          }
        }
      }
    }
  }

  fun go(value: String?) { }


  companion object {
    /**
     * Returns the text with every match of full_url_regex removed.
     */
    fun getFullUrlRegex(urlNotPreview: String): String {
      val fullUrlRegex = BuildConfig.full_url_regex?.let { urlNotPreview.replace(it.toRegex(), "") }
      return fullUrlRegex.toString()
    }
  }

  /**
   * Falls back to the stored params; once CommentsLoadCollector has cleared them, a call without
   * params passes null to the repository.
   */
  fun getCommentsUp(params: GetCommentsParameters? = null, withLoading: Boolean = true, loadVisibleComments: Boolean = false, commentId: String = "", router: String? = null,): Flow<Resource<Comments>> {
    return commentsRepository.getComments(params ?: this.params.value, loadVisibleComments,  commentId, router)
  }

  fun getCommentsDown(params: GetCommentsParameters? = null, withLoading: Boolean = true, loadVisibleComments: Boolean = false, lastCommentId: String = "", router: String? = null,): Flow<Resource<Comments>> {
    // Without explicit params the stored ones are copied with isUp set to withLoading, so that
    // flag reaches the repository as isUp.
    val param = params ?: this.params.value?.copy(isUp = withLoading)
    return commentsRepository.getComments(param, loadVisibleComments, lastCommentId, router)
  }

  fun updatePost(itemUpdated: FeedItem?) {
    // The cast throws when itemUpdated is not a PostUIModel, including when it is null.
    postState.value = itemUpdated as PostUIModel
  }

  fun syncFeedItemState() {
    // Each feed update goes to FeedItemSyncCollector while viewModelScope lives; calling this
    // twice starts two collectors.
    viewModelScope.launch {
      feedManager.feedItemUpdatedState.collect(FeedItemSyncCollector(this@PostDetailViewModel))
    }
  }

  /**
   * On success the new comment is placed according to the comment given at construction: a reply
   * goes after the last reply with the same parent; a top-level comment first expands a preview of
   * its replies, then is tried as a reply, then after its parent row, and finally triggers a
   * reload. With no comment, as createComment passes, it reloads scrolled to the bottom. Every
   * success then clears the keyboard preview, sends CommentSent(false) and publishes the post with
   * one more comment.
   */
  private class CommentAddCollector(private var comment: Comment?, val viewModel: PostDetailViewModel, val item: FeedItem.Item) : FlowCollector<Resource<Comment>> {
    override suspend fun emit(resource: Resource<Comment>) {
      when (resource) {
        is Resource.Success -> {
          if (comment != null && comment!!.parentId != null) {
            // is comment thread
            val items = viewModel.commentsState.value
            val allItems = items.comments.toMutableList()
            val index = allItems.indexOfLast {
              it is PostDetailItem.CommentThreadViewItem && (it.comment.parentId == comment?.parentId)
            }
            // With no reply of that parent shown, nothing is inserted and no scroll is sent, but
            // the state is still republished.
            if (index >= 0) {
              allItems.add(index + 1, PostDetailItem.CommentThreadViewItem(resource.data))
              viewModel.eventState.value = PostDetailEvent.ScrollTo(index + 1)
            }
            viewModel.commentsState.value =
              items.copy(comments = allItems)
          } else if (comment != null) {
            // is comment
            val items = viewModel.commentsState.value
            val allItems = items.comments.toMutableList()
            // check if exists thread preview
            val found =
              allItems.indexOfFirst {
                (it is PostDetailItem.CommentThreadPreviewViewItem && it.firstComment.parentId == comment!!.id)
              }
            // Example: a preview at index 5 with replies r1, r2 and r3 becomes r1 to r3 at 5, 6
            // and 7, with the new comment at 8 where the preview was.
            if (found >= 0) {
              val preview = allItems[found] as PostDetailItem.CommentThreadPreviewViewItem
              allItems[found] =
                PostDetailItem.CommentThreadViewItem(resource.data)
              allItems.addAll(found, preview.allComments.map { PostDetailItem.CommentThreadViewItem(it) })
              viewModel.eventState.value =
                PostDetailEvent.ScrollTo(found + preview.allComments.size + 1)
            } else {
              // try to add as reply
              val index = allItems.indexOfLast {
                it is PostDetailItem.CommentThreadViewItem && (it.comment.parentId == comment?.parentId)
              }
              if (index >= 0) {
                allItems.add(index + 1, PostDetailItem.CommentThreadViewItem(resource.data))
                viewModel.eventState.value =
                  PostDetailEvent.ScrollTo(index + 1)
              } else {
                // check if the parent is already in the list
                val i = allItems.indexOfFirst {
                  (it is PostDetailItem.CommentViewItem && it.comment.id == comment!!.id)
                }
                if (i >= 0) {
                  allItems.add(i + 1, PostDetailItem.CommentThreadViewItem(resource.data))
                  viewModel.eventState.value = PostDetailEvent.ScrollTo(i + 1)
                } else {
                  // get all comments after refreshing the list
                  viewModel.refresh(showLoading = false, scrollToBottom = true)
                }
              }
            }
            viewModel.commentsState.value =
              items.copy(comments = allItems)
          } else {
            // Add comment but could have new pages
            viewModel.refresh(showLoading = false, scrollToBottom = true)
          }
          viewModel.keyboardState.value =
            viewModel.keyboardState.value?.copy(null)
          viewModel.eventState.value =
            PostDetailEvent.CommentSent(false)
          // The post's comment count goes up by one for the new comment.
          item.commentsCount += 1
          // The count is raised on item itself, the object given at construction; that object is
          // merged into postState and broadcast through ContentItemsUpdater.
          viewModel.postState.value = viewModel.postState.value.withItem(item)
          ContentItemsUpdater.getInstance().post(
            ContentItemsChanged(listOf(item.toPostUIModel()), ContentItemsChanged.ChangeType.UPDATED)
          )
        }
        is Resource.Failure -> {
          viewModel.eventState.value =
            PostDetailEvent.CreateCommentSentError
        }
        else -> {}
      }
    }
  }

  /**
   * Replaces the whole list on success. The callers here pass a null commentId, so the blink marks
   * and the preview exception only apply when a target is given. scrollToBottom sends
   * ScrollToBottom after success, and showLoadingMore picks the rows shown during progress.
   */
  private inner class CommentsLoadCollector(private val commentId: String? = null, private val viewModel: PostDetailViewModel, private val scrollToBottom: Boolean = false, private val showLoadingMore: Boolean = false) :
    FlowCollector<Resource<Comments>> {

      override suspend fun emit(resource: Resource<Comments>) {
        when (resource) {
          is Resource.Success -> {
            if (resource.data.comments.isNotEmpty()) {
              if (commentId != null) {
                // The target is marked both among top-level comments and among each comment's
                // replies.
                resource.data.comments.find { it.id == commentId }?.blink = true
                resource.data.comments.forEach { c -> c.comments?.find { it.id == commentId }?.blink = true }
              }
              val data = mutableListOf<PostDetailItem>()
              resource.data.comments.forEach { comment ->
                data.add(PostDetailItem.CommentViewItem(comment))
                // Example: replies r1 and r2, neither being commentId, give one preview with r1
                // first and hiddenCard 1; a single reply gives one reply row.
                comment.comments?.filterNotNull()?.let { childComments ->
                  if (
                      (childComments.size > 1) &&
                      !childComments.any { it.id == commentId }
                  ) {
                    data.add(
                      PostDetailItem.CommentThreadPreviewViewItem(
                        firstComment = childComments.first(),
                        allComments =  childComments,
                        hiddenCard = childComments.size - 1
                      )
                    )
                  } else {
                    childComments.forEach { data.add(PostDetailItem.CommentThreadViewItem(it)) }
                  }
                }
              }
            // add loading if api prepend endpoint is available
            val needLoading = resource.data.metadata?.commentsUp ?: false
            // CommentBeforeViewItem goes first when metadata says older comments can be loaded
            // above; a null metadata counts as none.
            if (needLoading) {
              data.add(
                0,
                PostDetailItem.CommentBeforeViewItem
              )
            }
            viewModel.commentsState.value =
              viewModel.commentsState.value.copy(comments = data, isLoadingFlag = false, isInitializedFlag = true)
            if (scrollToBottom) {
              viewModel.eventState.value =
                PostDetailEvent.ScrollToBottom
            }
            // The stored query is used up, so later loads without explicit params pass null.
            viewModel.params.value = null
          } else {
            // Avoid loader
            viewModel.commentsState.value =
              viewModel.commentsState.value.copy(
                comments = emptyList(),
                isLoadingFlag = false,
                isInitializedFlag = true
              )
          }
        }
        is Resource.Failure -> {
          // Avoid loading but show previous data
          val items = viewModel.commentsState.value
          // Failure keeps the rows minus footers and ends loading without marking the list
          // initialized, then sends GenericError.
          viewModel.commentsState.value =
            viewModel.commentsState.value.copy(comments = items.getCommentsWithoutFooter(), isLoadingFlag = false)
          viewModel.eventState.value = PostDetailEvent.GenericError
        }
        is Resource.Progress -> {
          val items = viewModel.commentsState.value
          // For a paged load a loading-more item is appended to the current items. Otherwise the
          // current items stay on screen while loading.
          val data = when (showLoadingMore) {
            true -> items.getCommentsWithoutFooter() + PostDetailItem.LoadingMoreViewItem
            false -> items.comments
          }
          viewModel.commentsState.value =
            viewModel.commentsState.value.copy(comments = data, isLoadingFlag = true)
        }
        else -> {}
      }
    }
  }

  /**
   * Appends a page after the current rows. Unlike the full load, any comment with more than one
   * reply collapses into a preview, and no CommentBeforeViewItem is added. An empty success only
   * removes the footer and ends isLoadingAfterFlag.
   */
  private inner class CommentsRefreshCollector(val viewModel: PostDetailViewModel) :
    FlowCollector<Resource<Comments>> {
      override suspend fun emit(resource: Resource<Comments>) {
        when (resource) {
          is Resource.Success -> {
            val items = viewModel.commentsState.value
            val oldComments = items.getCommentsWithoutFooter().toMutableList()
            if (resource.data.comments.isNotEmpty()) {
              resource.data.comments.forEach { comment ->
                  oldComments.add(PostDetailItem.CommentViewItem(comment))
                  comment.comments?.filterNotNull()?.let { childComments ->
                    if (childComments.size > 1) {
                      oldComments.add(
                        PostDetailItem.CommentThreadPreviewViewItem(
                          firstComment = childComments.first(),
                          allComments =  childComments,
                          hiddenCard = childComments.size - 1
                        )
                      )
                    } else {
                      childComments.forEach { oldComments.add(PostDetailItem.CommentThreadViewItem(it)) }
                    }
                  }
              }
            }
            viewModel.commentsState.value = items.copy(comments = oldComments, isLoadingAfterFlag = false)
          }
          is Resource.Failure -> {
            val items = viewModel.commentsState.value
            viewModel.commentsState.value =
              items.copy(comments = items.getCommentsWithoutFooter(), isLoadingAfterFlag = false)
            viewModel.eventState.value =
              PostDetailEvent.GenericError
          }
          is Resource.Progress -> {
            val items = viewModel.commentsState.value
            // Progress shows a LoadingAfterViewItem at the end and sets isLoadingAfterFlag.
            viewModel.commentsState.value =
              items.copy(comments = items.getCommentsWithFooter(false), isLoadingAfterFlag = true)
          }
          else -> {}
        }
      }
    }

  /**
   * Puts a page in front of the current rows: new rows go to index 0, with a CommentBeforeViewItem
   * before them when more can be loaded above. Only LoadingAfter and LoadingMore rows are stripped
   * from the old list.
   */
  private inner class CommentsPrependCollector(val viewModel: PostDetailViewModel) :
    FlowCollector<Resource<Comments>> {
      override suspend fun emit(resource: Resource<Comments>) {
        when (resource) {
          is Resource.Success -> {
            val items = viewModel.commentsState.value
            val oldComments = items.getCommentsWithoutFooter().toMutableList()
            if (resource.data.comments.isNotEmpty()) {
              val newComments = mutableListOf<PostDetailItem>()
              resource.data.comments.forEach { comment ->
                newComments.add(PostDetailItem.CommentViewItem(comment))
                comment.comments?.filterNotNull()?.let { childComments ->
                  if (childComments.size > 1) {
                    newComments.add(
                      PostDetailItem.CommentThreadPreviewViewItem(
                        firstComment = childComments.first(),
                        allComments =  childComments,
                        hiddenCard = childComments.size - 1
                      )
                    )
                  } else {
                    childComments.forEach { newComments.add(PostDetailItem.CommentThreadViewItem(it)) }
                  }
                }
              }
              oldComments.addAll(0, newComments)

              // add loading if api prepend endpoint is available
              val needLoading = resource.data.metadata?.commentsUp ?: false
              if (needLoading) {
                oldComments.add(
                  0,
                  PostDetailItem.CommentBeforeViewItem
                )
              }

            }
              viewModel.commentsState.value = items.copy(comments = oldComments, isLoadingBeforeFlag = false)

          }
          is Resource.Failure -> {
            val items = viewModel.commentsState.value
            viewModel.commentsState.value =
              items.copy(comments = items.getCommentsWithoutFooter(), isLoadingBeforeFlag = false)
            viewModel.eventState.value =
              PostDetailEvent.GenericError
          }
          is Resource.Progress -> {
            // show more items (not all)
            val items = viewModel.commentsState.value
            // The progress list gets a LoadingAfterViewItem at its end and loses every
            // CommentBeforeViewItem; the loading flags are not changed here.
            val filterLoading =
              items.getCommentsWithFooter(true)
                .filter { it !is PostDetailItem.CommentBeforeViewItem }
            viewModel.commentsState.value =
              items.copy(comments = filterLoading)
          }
          else -> {}
        }
      }
    }

  /**
   * Returns singleLiveEvent on every path. Only an intent carrying a SlugUI under BRAND_USER_KEY
   * starts a lookup of that slug, after which BrandUserCollector opens the profile.
   */
  fun goAfterLogin(intent: Intent?): LiveData<Unit> {
    return if (intent != null && intent.hasExtra(app.auth.LoginActivity.BRAND_USER_KEY)) {
      val activity = intent.getParcelableExtra<SlugUI>(app.auth.LoginActivity.BRAND_USER_KEY)

      if (activity != null) {
        appScope.launch {
          userRepository.getUserByName(activity.slug).collect(BrandUserCollector(this@PostDetailViewModel))
        }
      } else {
        singleLiveEvent
      }

      singleLiveEvent
    } else {
      singleLiveEvent
    }
  }

  /**
   * Only a success with an id opens the profile, flagged by the returned isBrand; failures and
   * progress are ignored.
   */
  private inner class BrandUserCollector(val viewModel: PostDetailViewModel) : FlowCollector<Resource<ResultUser>> {
    override suspend fun emit(resource: Resource<ResultUser>) {
      when (resource) {
        is Resource.Success -> {
          resource.data?.id?.let {
            viewModel.eventState.value = PostDetailEvent.LaunchProfile(it, resource.data?.isBrand == true)
          }
        }
        else -> {}
      }
    }
  }


  /**
   * On a user update, every top-level and reply row by that user gets the new first name and
   * picture; preview rows are left as they are. A null user republishes the list unchanged.
   */
  private inner class UserInfoCollector(
    private val viewModel: PostDetailViewModel
  ) : FlowCollector<UserUpdate> {
    override suspend fun emit(result: UserUpdate) {
      val state = viewModel.commentsState.value
      val updatedComments = state.comments.toMutableList()
      result.user?.let { user ->
        for (index in updatedComments.indices) {
          val item = updatedComments[index]

          if (item is PostDetailItem.CommentViewItem && item.comment.userId == user.uid) {
              updatedComments[index] = PostDetailItem.CommentViewItem(
              item.comment.copy(firstName = user.firstName, picture = user.picture))
          } else if (item is PostDetailItem.CommentThreadViewItem ) {
            if (item.comment.userId == user.uid) {
                updatedComments[index] = PostDetailItem.CommentThreadViewItem(
                item.comment.copy(firstName = user.firstName, picture = user.picture))
            }
          }
        }
      }

      viewModel.commentsState.value = state.copy(comments = updatedComments)
    }
  }

  /**
   * Only UPDATED changes are applied. The item is found by the shown post's id and is null when
   * the change does not include it; withItem receives that value as it is.
   */
  private inner class FeedItemSyncCollector(private val viewModel: PostDetailViewModel) :
    FlowCollector<ItemsFeedChanged> {
    override suspend fun emit(value: ItemsFeedChanged) {
      val post = viewModel.getPost()
      val item = value.items.find { it.id == post?.id }
      if(value.state == ItemsFeedChanged.FeedState.UPDATED) {
        viewModel.postState.value = viewModel.postState.value.withItem(item)
      }
    }
  }
}
