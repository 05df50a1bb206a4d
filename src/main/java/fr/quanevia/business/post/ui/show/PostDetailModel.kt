/*
 * Loads one post, its call to action and its comments, and holds the comment being composed until
 * it is sent. Requests answer through callbacks that pass results or errors to the presenter;
 * sending, editing, deleting and picture uploads are queued as background jobs whose outcome comes
 * back as event bus events handled on the main thread. Paging is keyed on lastCommentId, which
 * each shown page and each sent comment moves forward. The model registers on the bus when built,
 * so destroy must be called to unregister it and cancel pending work.
 */
package fr.quanevia.business.post.ui.show

import fr.quanevia.business.post.events.CommentPictureUploadErrorEvent
import fr.quanevia.business.post.events.CommentPictureUploadProgressEvent
import fr.quanevia.business.post.events.CommentPictureUploadedEvent
import fr.quanevia.business.post.events.CommentSentEvent
import fr.quanevia.business.post.events.SendCommentErrorEvent
import fr.quanevia.business.post.events.ShowTaggedUserEvent
import fr.quanevia.business.post.jobs.DeleteCommentJob
import fr.quanevia.business.post.jobs.EditCommentJob
import fr.quanevia.business.post.jobs.SendCommentJob
import fr.quanevia.business.post.jobs.UploadCommentPictureJob
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Comment
import fr.quanevia.models.Comments
import fr.quanevia.models.DaoEmoji
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.exceptions.NotFoundException
import fr.quanevia.ws.backend.services.items.GetItemRequest
import fr.quanevia.ws.backend.services.post.details.GetCommentsCtaRequest
import fr.quanevia.ws.backend.services.post.details.GetCommentsRequest
import fr.quanevia.ws.backend.services.profile.ApiUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One post's detail: the post, its comments page by page ("down" from the last one shown), its call to action, and
 * the comment being written (a reply, an edit, an attached picture). Results and errors go to the presenter; the sent
 * comments and picture uploads come back from their jobs on the event bus.
 */
class PostDetailModel(private val postId: String, private val presenter: PostDetailPresenter, private val isLiveChat: Boolean) {

    /**
     * Set only when getPost succeeds; while it is null, picture upload is ignored and sending
     * reports an error.
     */
    var item: Item? = null
        private set

    private val postRequest = GetItemRequest(postId, "post")
    /**
     * No anchor and no direction: the opening page, also reused by getCommentsAround when nothing
     * comes before the comment.
     */
    private val firstCommentsRequest = GetCommentsRequest(postId, null, null)
    /**
     * Latest paging request only; each call replaces it, and destroy cancels just this one.
     */
    private var pageRequest: GetCommentsRequest? = null
    private val ctaRequest = GetCommentsCtaRequest(postId)
    private var taggedUser: Disposable? = null

    /** The last comment shown: the next page is asked after it. */
    private var lastCommentId: String? = null
    private var editingComment: Comment? = null
    private var replyingTo: Comment? = null
    /** The uploaded picture's id, sent with the next comment. */
    private var pictureId: String? = null

    init {
        EventBus.getDefault().register(this)
    }

    fun hasPost(): Boolean = item != null

    fun getPost() {
        postRequest.call(Consumer { item ->
            this.item = item
            presenter.onGetPost(item)
        }, Consumer { error ->
            if (error is NotFoundException) presenter.postDeleted() else presenter.onDefaultError()
        })
    }

    fun getCta() {
        // Only the first call to action is used; a null or empty list sends nothing to the
        // presenter.
        ctaRequest.call(Consumer { ctas ->
            ctas.ctas?.firstOrNull()?.let { presenter.onCtaReceived(it) }
        }, Consumer { presenter.onGetCtaError() })
    }

    fun getFirstComments() {
        firstCommentsRequest.call(Consumer { comments ->
            presenter.onFirstComments(shown(comments))
        }, Consumer { presenter.onGetFirstCommentsError() })
    }

    fun getCommentsAfter() {
        // There is nothing to page from until a page or a sent comment has set an id.
        val after = lastCommentId ?: return
        // Repeated calls while a page is loading start no second request.
        if (pageRequest?.isRequesting == true) return
        pageRequest = GetCommentsRequest(postId, after, "down").also {
            // An empty page is not passed on and, since shown is skipped, leaves lastCommentId
            // where it was.
            it.call(Consumer { comments ->
                if (comments.comments.isNotEmpty()) presenter.onCommentsAfter(shown(comments))
            }, Consumer { presenter.onGetMoreCommentsError() })
        }
    }

    /**
     * The page that holds the comment: the comments before it, then from it on. With none before it, the first page.
     */
    fun getCommentsAround(commentId: String) {
        // Example: for comment C, the upward page returns [A, B]; B becomes the anchor, the
        // downward page from B is appended, and lastCommentId becomes the last id of the joined
        // list. An empty upward page loads the opening page instead, and a failure at either step
        // reports the first-comments error.
        pageRequest = GetCommentsRequest(postId, commentId, "up").also {
            it.call(Consumer { before ->
                val anchor = before.comments.lastOrNull()?.id
                val from = if (anchor == null) firstCommentsRequest else GetCommentsRequest(postId, anchor, "down")
                from.call(Consumer { after ->
                    val comments = ArrayList(before.comments)
                    comments.addAll(after.comments)
                    lastCommentId = comments.lastOrNull()?.id
                    presenter.onCommentsAround(comments, commentId)
                }, Consumer { presenter.onGetFirstCommentsError() })
            }, Consumer { presenter.onGetFirstCommentsError() })
        }
    }

    private fun shown(comments: Comments): ArrayList<Comment> {
        comments.comments.lastOrNull()?.let { lastCommentId = it.id }
        return ArrayList(comments.comments)
    }

    fun startEditingComment(comment: Comment) {
        editingComment = comment
    }

    fun replyComment(comment: Comment) {
        replyingTo = comment
    }

    fun deleteComment(comment: Comment) {
        JobMgr.getMgr().addJobInBackground(DeleteCommentJob(comment))
    }

    /** The picture is uploaded at once; its id goes with the next comment. */
    fun pictureSelected(picture: String) {
        // Without a loaded post the picture is ignored. Any earlier id is cleared, so a comment
        // sent during the upload goes without a picture until onUploaded stores the new id.
        val post = item ?: return
        pictureId = null
        JobMgr.getMgr().addJobInBackground(UploadCommentPictureJob(post, picture))
    }

    fun pictureRemoved() {
        pictureId = null
    }

    fun sendComment(message: String) {
        // Checks run in order: profile names, then content, then post. A blank message still
        // passes when a picture id is set.
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            presenter.requestFirstnameAndUsername()
            return
        }
        if (message.isBlank() && pictureId == null) {
            presenter.emptyComment()
            return
        }
        val post = item ?: return presenter.onDefaultError()

        val editing = editingComment
        // An edit only changes the text: replyingTo and pictureId stay as they are, and the
        // presenter is told before the job has run.
        if (editing != null) {
            editingComment = null
            editing.content = message
            JobMgr.getMgr().addJobInBackground(EditCommentJob(editing, post))
            presenter.onCommentEdited(editing)
            return
        }

        val comment = Comment(id = "", content = message)
        comment.postId = postId
        // A reply to a reply goes under the same top-level comment.
        comment.parentId = replyingTo?.let { it.parentId ?: it.id }
        comment.pictureId = pictureId
        // The reply target and picture are cleared once the job is queued; a later send error does
        // not restore them.
        replyingTo = null
        pictureId = null
        JobMgr.getMgr().addJobInBackground(SendCommentJob(comment, post, isLiveChat))
    }

    /** An emoji is sent as a comment of its own, shown by its picture. */
    fun sendEmojiComment(emoji: DaoEmoji) {
        val post = item ?: return presenter.onDefaultError()
        // An emoji comment skips the name and emptiness checks and ignores any reply target or
        // uploaded picture.
        val comment = Comment(id = "", content = "")
        comment.postId = postId
        comment.emojiUrl = emoji.picture
        JobMgr.getMgr().addJobInBackground(SendCommentJob(comment, post, isLiveChat))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentSent(event: CommentSentEvent) {
        event.comments.lastOrNull()?.let { lastCommentId = it.id }
        presenter.onCommentSent(event.comments)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendCommentError(event: SendCommentErrorEvent) {
        presenter.onSendCommentError()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadProgress(event: CommentPictureUploadProgressEvent) {
        presenter.onUploadProgress(event.progress)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploaded(event: CommentPictureUploadedEvent) {
        pictureId = event.upload.pictureId
        presenter.onUploaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadError(event: CommentPictureUploadErrorEvent) {
        pictureId = null
        presenter.onUploadError()
    }

    /** A tapped "@username" opens that user when a member has exactly that username. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaggedUser(event: ShowTaggedUserEvent) {
        val username = event.tag.removePrefix("@")
        // Only the latest tap's search is answered, because the previous one is disposed first.
        taggedUser?.dispose()
        // Example: "@ann" searches for "ann" and opens the first result whose username equals it
        // ignoring case, such as "Ann"; if the only result is "Anne", it counts as not found.
        taggedUser = ApiUser.searchByUsernameRx(username, 20, 1)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val user = result.users.firstOrNull { it.username.equals(username, ignoreCase = true) }
                if (user != null) presenter.onTaggedUserClickedFound(user) else presenter.onTaggedUserClickedNotFound()
            }, { presenter.onTaggedUserError() })
    }

    fun destroy() {
        // Unregistering lets the bus drop this model; then each request it still holds and the tag
        // search are cancelled.
        EventBus.getDefault().unregister(this)
        postRequest.cancel()
        firstCommentsRequest.cancel()
        pageRequest?.cancel()
        ctaRequest.cancel()
        taggedUser?.dispose()
    }
}
