/*
 * Presenter that connects a post detail screen to a PostDetailModel and, for live chats, to a
 * LiveChatModel, and relays the models' callbacks back to the view. Normal screens call init; live
 * chats call initAsLiveChat, whose onGetLiveChat result calls init once a post is open. init
 * builds the model and starts refresh. After the post arrives, getContent loads comments (around
 * an opening comment once, then from the first page) and the call to action. Most of the methods
 * use model!!, so they require init to have run first.
 */
package fr.quanevia.business.post.ui.show

import android.text.TextUtils

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import fr.quanevia.business.post.jobs.OpenCtaJob
import fr.quanevia.business.post.jobs.ReadCtaJob
import fr.quanevia.business.post.jobs.ToggleLikeCommentJob
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.CallToAction
import fr.quanevia.models.Comment
import fr.quanevia.models.DaoEmoji
import fr.quanevia.models.LiveChat
import fr.quanevia.models.ResultUser
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemReactionEnum
import fr.quanevia.utils.AppIndexingUtils

import java.util.ArrayList

/**
 * Also handles pull to refresh, endless scrolling and row events from the comments adapter.
 */
class PostDetailPresenter(
    private val view: PostDetailMvp.View,
    private var openingCommentId: String?,
) : EndlessRecyclerScrollListener.EndsReachedListener,
    SwipeRefreshLayout.OnRefreshListener, PostDetailAdapter.CommentsAdapterListener {

    /**
     * Null until init; the methods that use model!! throw before then.
     */
    private var model: PostDetailModel? = null
    private var liveChatModel: LiveChatModel? = null
    /**
     * Passed to every PostDetailModel that init builds, so it must be set before init runs.
     */
    private var isLiveChat = false

    /**
     * The post model is not built here: onGetLiveChat builds it once the fetched chat has an open
     * post.
     */
    fun initAsLiveChat(liveChatId: String) {
        isLiveChat = true
        liveChatModel = LiveChatModel(liveChatId, this)
        liveChatModel?.getLiveChat()
        view.refreshing()
    }

    fun init(postId: String) {
        // Each call builds a new model with the current live chat flag.
        model = PostDetailModel(postId, this, isLiveChat)
        refresh()
    }

    fun pictureSelected(picture: String) {
        model?.pictureSelected(picture)
        view.onDisplayPicture(picture)
    }

    fun onGetCtaError() {}

    fun onCtaReceived(cta: CallToAction) {
        view.showCta(cta)
        // The read job is queued as soon as the view shows the call to action.
        JobMgr.getMgr().addJobInBackground(ReadCtaJob(cta))
    }

    fun onTaggedUserError() {}
    fun onFirstComments(comments: ArrayList<Comment>) {
        view.stopRefresh()
        view.showFirstComments(comments)
    }

    fun onCommentsAfter(comments: ArrayList<Comment>) {
        view.stopRefresh()
        view.showCommentsAfter(comments)
    }

    /**
     * Shows the comments around the stored opening id, then clears it so that refreshes load the
     * first page.
     */
    fun onCommentsAround(comments: ArrayList<Comment>, firstCommentId: String) {
        view.stopRefresh()
        view.showCommentsAround(comments, openingCommentId)
        openingCommentId = null
    }

    fun onCommentProcessed(comment: Comment) {}
    fun onCommentSent(comments: ArrayList<Comment>) {
        view.onCommentSent(comments)
    }

    fun postDeleted() {
        view.onPostDeleted()
    }

    /**
     * The view start logged here is paired with the view end logged in destroy.
     */
    fun onGetPost(item: Item) {
        if (AppIndexingUtils.isItemIndexable(item)) {
            AppIndexingUtils.actionStartViewPost(item.description, item.externalLink)
        }
        view.showPost(item)
        getContent()
    }

    fun onGetFirstCommentsError() {
        view.stopRefresh()
    }

    fun onGetMoreCommentsError() {
        view.stopRefresh()
    }

    /**
     * Loads the page after the last loaded comment.
     */
    override fun onBottomReached() {
        model!!.getCommentsAfter()
    }

    override fun onTopReached() {}

    fun destroy() {
        model?.item?.let {
            if (AppIndexingUtils.isItemIndexable(it)) {
                it.run {
                    AppIndexingUtils.actionEndViewPost(description, externalLink)
                }
            }
        }
        model?.destroy()
        liveChatModel?.destroy()
    }

    /**
     * In live chat mode this fetches the chat again. refresh returns early while no post model
     * exists.
     */
    override fun onRefresh() {
        liveChatModel?.getLiveChat()
        refresh()
    }

    override fun onCommentEdit(comment: Comment) {
        model!!.startEditingComment(comment)
        view.setKeyboardInput(comment.content)
    }

    fun onCommentEdited(comment: Comment) {
        view.updateCommentContent(comment)
    }

    override fun onReply(comment: Comment) {
        model!!.replyComment(comment)
        view.concatKeyboardInput("@" + comment.username + " ")
    }

    override fun onParentCommentClicked(comment: Comment) {
        comment.parentId?.let { view.scrollToComment(it) }
    }

    override fun onUserClicked(comment: Comment) {
        view.openProfile(comment)
    }

    override fun onDeleteCommentClicked(comment: Comment) {
        view.onAskForDelete(comment)
    }

    fun onAcceptsDeletion(comment: Comment) {
        model!!.deleteComment(comment)
        view.onDeleteComment(comment)
    }

    override fun onReportComment(comment: Comment) {
        view.reportComment(comment)
    }

    override fun onParentPictureClicked(comment: Comment) {
        comment.parentId?.let { view.enlargeParentPicture(it) }
    }

    /**
     * The open job is queued even when the link is empty. The view opens only a non-empty link.
     */
    override fun onCtaClicked(cta: CallToAction) {
        JobMgr.getMgr().addJobInBackground(OpenCtaJob(cta))
        if (!TextUtils.isEmpty(cta.link)) view.openCta(cta.link)
    }

    override fun onLikeToggle(comment: Comment) {
        // Users with no first name or username must fill them in before they can like.
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            view.requestFirstnameAndUsername()
            return
        }
        // The update is optimistic. The flag and count change locally before the background job
        // sends the new state, and nothing here rolls them back on failure.
        // A comment's like is its reaction: liked when it has one.
        val hasLiked = comment.reactionType == null
        // Example: a comment with no reaction and 3 likes becomes LIKE with 4, and the job
        // receives true. A liked comment goes back to null with one less like.
        comment.reactionType = if (hasLiked) ItemReactionEnum.LIKE else null
        if (hasLiked) {
            comment.likesCount++
        } else {
            comment.likesCount--
        }
        view.commentLoveToggled(comment)
        JobMgr.getMgr().addJobInBackground(ToggleLikeCommentJob(comment, hasLiked))
    }

    override fun onPictureClicked(comment: Comment) {
        view.enlargePicture(comment.picture)
    }

    fun onTaggedUserClickedNotFound() {
        view.onTaggedUserClickedNotFound()
    }

    fun onTaggedUserClickedFound(user: ResultUser) {
        view.onTaggedUserClickedFound(user)
    }

    /**
     * Messages are dropped while no model exists.
     */
    fun sendMessage(message: String) {
        if (model == null) {
            return
        }
        model!!.sendComment(message)
    }

    fun sendEmoji(emoji: DaoEmoji) {
        model!!.sendEmojiComment(emoji)
    }

    fun onUploadProgress(percentUploaded: Int) {
        view.onUploadProgress(percentUploaded)
    }

    fun onUploaded() {
        view.onUploaded()
    }

    fun onUploadError() {
        view.onUploadError()
    }

    fun removePicture() {
        model!!.pictureRemoved()
        view.onRemovePicture()
    }

    fun onSendCommentError() {
        view.onSendCommentError()
    }

    fun emptyComment() {
        view.emptyComment()
    }

    fun requestFirstnameAndUsername() {
        view.requestFirstnameAndUsername()
    }

    fun onDefaultError() {
        view.displayDefaultError()
    }

    /**
     * When the model already holds a post, content is requested right away. Otherwise onGetPost
     * requests it once the post arrives.
     */
    private fun refresh() {
        if (model == null) return
        view.refreshing()
        model!!.getPost()
        if (!model!!.hasPost()) {
            return
        }
        getContent()
    }

    private fun getContent() {
        // A local copy lets the mutable property be smart-cast to non-null.
        val openingCommentId = openingCommentId
        if (openingCommentId != null) {
            model!!.getCommentsAround(openingCommentId)
        } else {
            model!!.getFirstComments()
        }
        // The call to action is fetched again on each content load.
        model!!.getCta()
    }

    fun onGetLiveChat(livechat: LiveChat) {
        view.displayLiveChat(livechat)
        // The post opens only if the chat has a post id and is not upcoming. Otherwise the view
        // shows the chat as pending.
        if (livechat.post?.id != null && !livechat.isUpcoming()) {
            init(livechat.post!!.id)
        } else {
            view.displayPendingLiveChat(livechat)
        }
    }

    fun toggleLiveChat() {
        liveChatModel!!.toggleLiveChatSubscription()
    }

    /**
     * False until a model exists and holds its post.
     */
    fun isInitialised(): Boolean {
        return model?.hasPost() == true
    }
}
