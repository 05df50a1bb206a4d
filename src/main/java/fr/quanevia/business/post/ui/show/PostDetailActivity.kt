/*
 * Shows one post and its comments, or a live chat, on a screen run by PostDetailPresenter.
 * onCreate reads the intent extras, builds the presenter and the adapter, and asks the presenter
 * to load by deep-link id, live chat id or the id of the post in the intent. The
 * PostDetailMvp.View overrides take the loaded data and errors and pass them to the adapter, the
 * swipe-refresh spinner, the retry view and the live chat header. KeyboardView reports typing,
 * sending and picture uploads back here; they go on to the presenter and drive the @-mention panel
 * held by PostDetailTagUserFragment. EventBus delivers edits and bookmarks between the register
 * call at the end of onCreate and the unregister call in onDestroy.
 */
package fr.quanevia.business.post.ui.show

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.eralp.circleprogressview.CircleProgressView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.PostTrackers
import fr.quanevia.analytics.trackers.DisplayedDurationTracker
import fr.quanevia.business.activities.ui.ActivitiesActivity
import fr.quanevia.business.feed.jobs.ItemToolsJob
import fr.quanevia.business.feed.ui.ItemActionHandler
import fr.quanevia.business.keyboard.ui.keyboard.KeyboardView
import fr.quanevia.business.messaging.ui.conversation.MessageDisplayPictureDialog
import fr.quanevia.business.post.events.EditPostEvent
import fr.quanevia.business.post.events.PostBookmarkedEvent
import fr.quanevia.business.post.events.PostEditedEvent
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.enums.FeedMode
import fr.quanevia.extensions.UriExt
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.CallToAction
import fr.quanevia.models.Club
import fr.quanevia.models.Comment
import fr.quanevia.models.DaoEmoji
import fr.quanevia.models.LiveChat
import fr.quanevia.models.ResultUser
import fr.quanevia.models.items.Item
import fr.quanevia.utils.AppIndexingUtils
import fr.quanevia.utils.ErrorUtils
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.IntentUtils
import fr.quanevia.utils.ReportUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.utils.UIUtils
import fr.quanevia.utils.glide.GlideApp
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.views.EnhancedAlertDialog
import fr.quanevia.views.LiveChatDetailsParticipantsPictureView

import java.util.ArrayList
import java.util.regex.Pattern

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

class PostDetailActivity : BaseActivity(), PostDetailMvp.View, KeyboardView.OnKeyboardEventListener, ItemActionHandler.ItemEventsListener, PostDetailTagUserFragment.TagUserListener {

    /**
     * Id of the layout container that this activity reports to BaseActivity as its fragment host.
     */
    override fun getFragmentContainer(): Int = R.id.main_fragment_container


    /**
     * These interface callbacks have no meaning on a single-post screen, so each one is left as a
     * no-op.
     */
    override fun changeFeedMode(mode: FeedMode) { }
    override fun onFeedSettingsClicked() { }
    override fun onFilterFeedModeClicked() {}
    override fun onIsWriting(isWriting: Boolean) {}
    override fun onNoResult() {}

    /**
     * Returns false, so this screen reports that it does not want a crop step for pictures.
     */
    override fun doCrop() = false


    @BindView(R.id.main) lateinit var main: CoordinatorLayout
    @BindView(R.id.appbar) lateinit var appBar: AppBarLayout

    // Normal post mode
    @BindView(R.id.back) lateinit var back: ImageView
    /**
     * The comment list sits inside this layout. presenter receives its pull-to-refresh, and
     * authorizeKeyboard changes its bottom margin.
     */
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.endless_recycler_view) lateinit var endlessRecyclerView: EndlessRecyclerView
    @BindView(R.id.keyboard) lateinit var keyboard: KeyboardView
    /**
     * Error panel. displayDefaultError shows it, and both showPost and a tap on it (retry) hide it
     * again.
     */
    @BindView(R.id.retry) lateinit var retry: RelativeLayout
    /**
     * Container for PostDetailTagUserFragment. showTagView slides it in and hideTagView slides it
     * out while the user types an @-mention.
     */
    @BindView(R.id.tag_view) lateinit var tagView: FrameLayout
    @BindView(R.id.picture_view) lateinit var pictureView: ImageView
    /**
     * Preview of a picked picture, filled by onDisplayPicture and hidden again by onRemovePicture.
     */
    @BindView(R.id.picture_layout) lateinit var pictureLayout: RelativeLayout
    /**
     * Upload progress ring. onUploadProgress shows it, and onUploaded hides it once the value
     * reaches 100.
     */
    @BindView(R.id.progress) lateinit var progress: CircleProgressView
    @BindView(R.id.remove_picture) lateinit var removePicture: ImageView

    // Live Chat mode
    @BindView(R.id.lc_live) lateinit var lcLive: LinearLayout
    /**
     * Announcement panel for a live chat that has not started yet. displayPendingLiveChat shows
     * it, and showPost hides it.
     */
    @BindView(R.id.lc_pending) lateinit var lcPending: RelativeLayout
    @BindView(R.id.lc_content) lateinit var lcContent: LinearLayout
    @BindView(R.id.lc_background) lateinit var lcBackground: ImageView
    @BindView(R.id.lc_brand) lateinit var lcBrand: ImageView
    @BindView(R.id.lc_title) lateinit var lcTitle: TextView
    @BindView(R.id.lc_user_info) lateinit var lcUserInfo: TextView
    @BindView(R.id.lc_pending_date) lateinit var lcPendingDate: TextView
    @BindView(R.id.lc_pending_details) lateinit var lcPendingDetails: TextView
    @BindView(R.id.lc_pending_participants_title) lateinit var lcPendingParticipantsTitle: TextView
    @BindView(R.id.lc_pending_subscription_cta) lateinit var lcPendingSubscriptionCta: TextView
    /**
     * Title in the collapsed toolbar. The app bar offset listener in onCreate fades it in as the
     * header collapses.
     */
    @BindView(R.id.lc_toolbar_title) lateinit var lcToolbarTitle: TextView
    @BindView(R.id.lc_pending_participants_picture) lateinit var lcPendingParticipantsPicture: LiveChatDetailsParticipantsPictureView
    /**
     * Container for the participants row. It is shown or hidden as a whole depending on whether
     * participant pictures exist.
     */
    @BindView(R.id.lc_pending_participants_layout) lateinit var lcPendingParticipantsLayouyt: LinearLayout

    /**
     * Returned by ButterKnife.bind. After unbind() in onDestroy, the bound view fields must not be
     * touched.
     */
    lateinit var unbinder: Unbinder
    lateinit var presenter: PostDetailPresenter
    lateinit var adapter: PostDetailAdapter
    private lateinit var tagFragment: PostDetailTagUserFragment
    /**
     * Mirrors the last authorizeKeyboard call. While it is false, setKeyboardInput and
     * concatKeyboardInput ignore text from the presenter.
     */
    private var authKeyboard = true
    private var fromScreen: String? = null
    /**
     * Non-null only for intents built by startLiveChat. It switches onCreate, the adapter and the
     * tracking into live chat mode.
     */
    private var liveChatId: String? = null
    /**
     * Taken from the "open_keyboard" extra and handed to keyboard.openKeyboard in initListeners.
     */
    private var openKeyboard = false
    /**
     * Ensures the "open post" event is sent at most once per activity instance, even though
     * showPost runs again on every refresh or update.
     */
    private var amplitudeTrackOpenPostSent = false

    companion object {
        internal val EXTRA_ITEM = "fr.quanevia.ITEM"
        internal val EXTRA_COMMENT_ID = "fr.quanevia.COMMENT_ID"
        internal val EXTRA_FROM_SCREEN = "fr.quanevia.FROM"
        internal val EXTRA_LIVE_CHAT_ID = "fr.quanevia.LIVE_CHAT_ID"

        /**
         * Packs the post and its context into extras. "club_id" and "is_admin" use plain keys,
         * which getClubId and isClubAdmin read back. A null isUserClubAdmin is stored as a null
         * value, so getBooleanExtra falls back to false.
         */
        private fun buildStartIntent(context: Context, item: Item, commentId: String?, fromScreen: String?, clubId: String?, isUserClubAdmin: Boolean?, openKeyboard: Boolean): Intent {
            val intent = Intent(context, PostDetailActivity::class.java)
            intent.putExtra(EXTRA_ITEM, Parcels.wrap(item))
            intent.putExtra(EXTRA_FROM_SCREEN, fromScreen)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            intent.putExtra("club_id", clubId)
            intent.putExtra("is_admin", isUserClubAdmin)
            intent.putExtra("open_keyboard", openKeyboard)
            return intent
        }

        /**
         * Queues an ItemToolsJob.Open for the post in the background, then opens the screen with
         * no club context.
         */
        fun start(context: Activity, item: Item, commentId: String?, fromScreen: String?, openKeyboard: Boolean = false) {
            JobMgr.getMgr().addJobInBackground(ItemToolsJob.Open(item, fromScreen))
            context.startActivity(buildStartIntent(context, item, commentId, fromScreen, null, null, openKeyboard))
        }

        /**
         * Same as start, but the club's uuid and admin flag travel with the post. The adapter
         * receives them in onCreate through setClub.
         */
        fun startFromClub(context: Activity, item: Item, fromScreen: String, club: Club, openKeyboard: Boolean) {
            JobMgr.getMgr().addJobInBackground(ItemToolsJob.Open(item, fromScreen))
            context.startActivity(buildStartIntent(context, item, null, fromScreen, club.uuid, club.isAdmin(), openKeyboard))
        }

        /**
         * Carries no post. onCreate sees the live chat id and loads through
         * presenter.initAsLiveChat, and no ItemToolsJob is queued here.
         */
        fun startLiveChat(context: Activity, liveChatId: String, commentId: String?, fromScreen: String) {
            val intent = Intent(context, PostDetailActivity::class.java)
            intent.putExtra(EXTRA_FROM_SCREEN, fromScreen)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            intent.putExtra(EXTRA_LIVE_CHAT_ID, liveChatId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_post)

        // Views must be bound before anything below reads them, including initListeners and the
        // app bar listener.
        unbinder = ButterKnife.bind(this)
        fromScreen = intent.getStringExtra(EXTRA_FROM_SCREEN)
        liveChatId = intent.getStringExtra(EXTRA_LIVE_CHAT_ID)
        openKeyboard = intent.getBooleanExtra("open_keyboard", false)
        // The comment id, when present, is given to the presenter at construction so it can open
        // the list around that comment.
        val commentId = getCommentIdFromIntent()
        presenter = PostDetailPresenter(this, commentId)

        // An empty string stands in when the intent carries no from-screen extra, which is what
        // happens on a deep link that did not go through start, startFromClub or startLiveChat.
        adapter = PostDetailAdapter(presenter, ItemActionHandler(this, this, "post"), fromScreen ?: "",  liveChatId != null)

        // Must run after the adapter exists, because initListeners attaches it and the presenter
        // to the list and the refresh layout.
        initListeners()

        val action = intent.action
        val data = intent.dataString

        // A deep link takes priority over the other extras. The post id is the second-to-last path
        // segment. For example, data "a/b/42/c" gives s = "a/b/42" and then id = "42".
        if (Intent.ACTION_VIEW == action) {
            if (data == null) {
                // With no link data there is no id to load, so setup stops here and the steps
                // further down never run.
                return
            }
            AppIndexingUtils.trackReferrer(this)
            val s = data.substring(0, data.lastIndexOf("/"))
            val id = s.substring(s.lastIndexOf("/") + 1)
            presenter.init(id)
        } else if (liveChatId != null) {
            // Starts on-screen duration tracking for the live chat announcement. The casts hold
            // for intents from startLiveChat, which passes both values as non-null Strings.
            DisplayedDurationTracker(this, liveChatId as String, fromScreen as String, "live_chat_announcement", null)
            presenter.initAsLiveChat(liveChatId as String)
        } else {
            // A plain launch without a post extra has nothing to show, so the activity closes
            // right away.
            if (getPostFromIntent() == null) {
                finish()
                return
            }

            presenter.init(getPostFromIntent()!!.id as String)
        }

        // Live chats begin with the keyboard hidden. displayLiveChat turns it on only when the
        // chat reports live = true.
        if (liveChatId != null) {
            authorizeKeyboard(false)
        } else {
            authorizeKeyboard(true)
        }

        // Outside startFromClub the club id is null and the admin flag is false.
        adapter.setClub(getClubId(), isClubAdmin())

        tagFragment = PostDetailTagUserFragment()
        tagFragment.setListener(this)

        // Puts the tag-user fragment into tagView. The panel stays hidden until an @-mention is
        // typed.
        val transaction = this.supportFragmentManager.beginTransaction()
        transaction.replace(tagView.id, tagFragment)
        transaction.commit()

        ViewAnim.show(back, null, 200)

        appBar.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // o is the collapsed fraction from 0 to 1. For example, an offset of -60 with a
                // range of 200 gives o = 0.3: the toolbar title alpha becomes 0.3 and the header
                // content alpha 0.7. Below 0.3 the title stays fully transparent.
                val o = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                lcToolbarTitle.alpha = if (o < 0.3) 0f else o
                lcContent.alpha = 1 - o
            }
        })

        // Registered last, so the @Subscribe handlers never run before the adapter and views are
        // ready. onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    private fun amplitudeTrackOpenPost(post: Item) {
        // Skipped for live chats. It fires only when isGame is null or false.
        if (!amplitudeTrackOpenPostSent && liveChatId == null) {
            if (post.isGame == null || post.isGame == false) {
                amplitudeTrackOpenPostSent = true
                // The older screen holds no feed item (FeedItem.Item) for OpenPostTracker: the event goes with its origin and club.
                PostTrackers("open post", hashMapOf("from" to fromScreen, "group id" to (post.club?.uuid ?: ""), "group" to (post.club?.name ?: "")), false)
            }
        }
    }

    /**
     * Unwraps the post again on every call. It is null when the intent carries no post, as with
     * deep links and live chats.
     */
    private fun getPostFromIntent() = Parcels.unwrap<Item>(intent.getParcelableExtra(EXTRA_ITEM))

    private fun getCommentIdFromIntent() = intent.getStringExtra(EXTRA_COMMENT_ID)

    private fun getClubId() = intent.getStringExtra("club_id")

    private fun isClubAdmin() = intent.getBooleanExtra("is_admin", false)

    private fun initListeners() {
        // Tells KeyboardView whether to open at start, then sets it to clear after sending and to
        // keep the send button enabled.
        keyboard.openKeyboard(openKeyboard)
        keyboard.init(this, this)
        keyboard.setCloseKeyboardOnSend(true)
        keyboard.setSendAlwaysAccessible(true)
        keyboard.setKeepMessageEndSend(true)

        endlessRecyclerView.setAdapter(adapter)
        // presenter receives end-of-list and pull-to-refresh events, so paging and reloading both
        // happen there.
        endlessRecyclerView.setEndsReachedListener(presenter)
        swipeRefreshLayout.setOnRefreshListener(presenter)
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.red))
    }

    override fun onDestroy() {
        // The keyboard is released before unbinder.unbind(), because after unbind the bound view
        // fields can no longer be used.
        keyboard.onDestroy()
        GeneralUtils.hideSoftKeyboard(this)
        unbinder.unbind()
        presenter.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * When the keyboard is shown, the list gets an 88dp bottom margin so its last items stay above
     * it. When hidden, the margin returns to 0 so the list fills the screen.
     */
    private fun authorizeKeyboard(keyboard: Boolean) {
        authKeyboard = keyboard
        if (keyboard) {
            this.keyboard.visibility = View.VISIBLE
            val relativeParams = swipeRefreshLayout
                    .layoutParams as CoordinatorLayout.LayoutParams
            relativeParams.setMargins(0, 0, 0, GeneralUtils.convertDpToPx(88f).toInt())
            swipeRefreshLayout.layoutParams = relativeParams
        } else {
            this.keyboard.visibility = View.GONE
            val relativeParams = swipeRefreshLayout
                    .layoutParams as CoordinatorLayout.LayoutParams
            relativeParams.setMargins(0, 0, 0, 0)
            swipeRefreshLayout.layoutParams = relativeParams
        }
    }

    // ----- Picture -----

    override fun pictureTaken(picture: String) {
        // The path of a picture taken with the camera goes to the presenter the same way a gallery
        // pick does.
        presenter.pictureSelected(picture)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on the first load and on later updates. The tracking flag keeps it to a single event,
     * and the error and pending-chat panels are cleared before the post is inserted or replaced.
     */
    override fun showPost(item: Item) {
        amplitudeTrackOpenPost(item)
        retry.visibility = View.GONE
        lcPending.visibility = View.GONE

        adapter.insertOrUpdatePost(item)
    }

    /**
     * Edits arriving through EventBus on the main thread replace the post content in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postEdited(event: PostEditedEvent) {
        adapter.postEdited(event.post)
    }

    override fun showCta(cta: CallToAction) {
        adapter.insertOrUpdate(cta)
    }

    override fun showFirstComments(comments: ArrayList<Comment>) {
        adapter.setFirstComments(comments)
    }

    override fun showCommentsAfter(comments: ArrayList<Comment>) {
        adapter.insertCommentAfter(comments)
    }

    /**
     * Used when the screen opens on a specific comment: it stops the spinner, loads the comments
     * around it, jumps to it without animation and makes it blink.
     */
    override fun showCommentsAround(comments: ArrayList<Comment>, openingCommentId: String) {
        swipeRefreshLayout.isRefreshing = false
        adapter.setFirstComments(comments)
        endlessRecyclerView.scrollToPosition(adapter.getCommentPosition(openingCommentId))
        adapter.blink(openingCommentId)
    }

    override fun refreshing() {
        swipeRefreshLayout.isRefreshing = true
    }

    /**
     * Both keyboard writers do nothing while the keyboard is not authorised, for example during a
     * live chat that is not live.
     */
    override fun setKeyboardInput(text: String) {
        if (authKeyboard) {
            keyboard.setInput(text)
        }
    }

    override fun concatKeyboardInput(text: String) {
        if (authKeyboard) {
            keyboard.concatInput(text)
        }
    }

    override fun scrollToComment(commentId: String) {
        val commentPosition = adapter.getCommentPosition(commentId)
        endlessRecyclerView.smoothScrollToPosition(commentPosition)
    }

    // ----- Comments / Editing Comments -----

    override fun onAskForDelete(comment: Comment) {
        // Delete sits on the negative button and Cancel on the positive one. Only Delete calls
        // presenter.onAcceptsDeletion.
        val builder = EnhancedAlertDialog.Builder(this)
        builder.setTitle(R.string.delete_comment)
        builder.setNegativeButton(R.string.delete, { _, _ -> presenter.onAcceptsDeletion(comment) })
        builder.setPositiveButton(R.string.cancel, null)
        builder.show()
    }

    override fun onDeleteComment(comment: Comment) {
        adapter.onCommentRemoved(comment)
    }

    override fun openCta(link: String) {
        IntentUtils.viewLink(this, link)
    }

    override fun reportComment(comment: Comment) {
        ReportUtils.showReportCommentDialog(this, comment.id)
    }

    // ----- Images -----

    override fun enlargePicture(picture: String) {
        val dialog = MessageDisplayPictureDialog(this, R.style.NoTitleDialog)
        val uri = Uri.parse(picture)
        dialog.setPicture(uri)
        dialog.show()
    }

    override fun enlargeParentPicture(parentCommentId: String) {
        // Does nothing when the parent comment is not in the adapter or has no picture.
        adapter.findComment(parentCommentId)?.picture?.let { enlargePicture(it) }
    }

    override fun onPostDeleted() {
        ErrorUtils.showDialogContentNotFound(this)
    }

    /**
     * A presenter reply can come in after the activity is destroyed. In that case the views are
     * left alone.
     */
    override fun stopRefresh() {
        if (isDestroyed) {
            return
        }
        swipeRefreshLayout.isRefreshing = false
    }

    // ----- Comment / Keyboard -----

    override fun onCommentSent(comments: ArrayList<Comment>) {
        // A successful send clears the loader, the spinner and the input, reloads the comment list
        // and scrolls toward its end.
        hideLoader()
        stopRefresh()
        keyboard.clearInput()
        adapter.setFirstComments(comments)
        endlessRecyclerView.smoothScrollToPosition(adapter.itemCount)
    }

    override fun updateCommentContent(comment: Comment) {
        hideLoader()
        stopRefresh()
        keyboard.clearInput()
        adapter.updateCommentContent(comment)
    }

    override fun commentLoveToggled(comment: Comment) {
        adapter.updateCommentLove(comment)
    }

    override fun onDisplayPicture(picture: String) {
        if (isDestroyed) {
            return
        }
        // Both caches are skipped, so every call loads the picture again instead of reusing a copy
        // cached under the same path.
        GlideApp.with(this)
                .load(picture)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.bubble_image_radius).toInt()))
                .into(pictureView)

        ViewAnim.show(pictureLayout, null, 300)
    }

    // ----- Tag User -----

    override fun openProfile(comment: Comment) {
        // Comments without a userId open nothing.
        val userId = comment.userId ?: return
        ProfileActivity.startProfile(this, userId, false)
    }

    override fun onTaggedUserClickedNotFound() {
        ToastUtils.shortToast(this, R.string.error_delete_user)
    }

    override fun onTaggedUserClickedFound(result: ResultUser) {
        ProfileActivity.startProfile(this, result.id!!, result.isBrand)
    }

    /**
     * The presenter asks for a first name and username. The loader is dismissed before
     * RequestInformationActivity opens.
     */
    override fun requestFirstnameAndUsername() {
        hideLoader()
        RequestInformationActivity.start(this)
    }

    // ----- Error -----

    override fun displayDefaultError() {
        // Shows the retry panel and stops the spinner. A tap on retry hides the panel and asks the
        // presenter to refresh.
        retry.visibility = View.VISIBLE
        stopRefresh()
    }

    override fun onSendCommentError() {
        ToastUtils.shortToast(this, R.string.no_connection_error)
        hideLoader()
    }

    override fun emptyComment() {
        hideLoader()
    }

    // ----- KeyboardView.OnKeyboardEventListener -----

    override fun onRemovePicture() {
        // Hides the preview, and the remove button with no delay.
        ViewAnim.hide(pictureLayout, null, 200)
        ViewAnim.hide(removePicture, null, 0)
    }

    /**
     * Each progress report makes the ring visible and moves it. onUploaded then completes it at
     * 100 and swaps it for the remove button.
     */
    override fun onUploadProgress(progress: Int) {
        ViewAnim.show(this.progress, null, 0)
        this.progress.setProgress(progress.toFloat())
    }

    override fun onUploaded() {
        progress.setProgress(100f)
        ViewAnim.hide(progress, null, 0)
        ViewAnim.show(removePicture, null, 0)
    }

    override fun onUploadError() {
        // A failed upload drops the picture through the presenter, as if the user had removed it.
        presenter.removePicture()
    }

    override fun onSendMessage(message: String?) {
        // Null messages are ignored. Otherwise the loader stays up until onCommentSent,
        // onSendCommentError or emptyComment hides it.
        if (message == null) return
        showLoader()
        presenter.sendMessage(message)
    }

    override fun onSendEmoji(emoji: DaoEmoji?) {
        if (emoji == null) return
        showLoader()
        presenter.sendEmoji(emoji)
    }

    override fun onTakePictureRequested() {
        // Picture capture is refused until the presenter has loaded its post or chat.
        if (!presenter.isInitialised()) {
            return
        }
        takePicture()
    }

    override fun onGalleryImageSelected(uri: Uri?) {
        if (uri == null) return
        presenter.pictureSelected(UriExt.getRealPath(uri))
    }

    override fun onTextChanged(text: CharSequence?) {
        if (text == null) return
        // Finds an @-word at the very end of the text. "hello @jo" gives "@jo", and "jo" is
        // searched. "hello @jo " ends in a space, so there is no match and the panel hides.
        val p = Pattern.compile("@([^\\s]+)\$")
        val m = p.matcher(text)
        if (m.find()) {
            val value = m.group()
            val searchText = value.substring(1)
            showTagView(searchText)
        } else {
            hideTagView()
        }
    }

    private fun hideTagView() {
        // Moves the card's Y down to the screen height, off the bottom. The container is set to
        // GONE only if the activity is neither stopped nor destroyed when the animation ends.
        val animation = ObjectAnimator.ofFloat(tagView.findViewById(R.id.card_tag_user), View.Y, UIUtils.getScreenHeight(this).toFloat())
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (isStopped || isDestroyed) {
                    return
                }
                tagView.visibility = View.GONE
            }
        })
        animation.start()
    }

    private fun showTagView(search: String) {
        // The card is placed only when the panel is not yet visible. Setting y to the screen
        // height sets its translationY, and the spring then brings translationY back to 0, the
        // card's laid-out spot, with a low-stiffness, bouncy motion.
        if (!tagView.isShown) {
            (tagView.findViewById<View>(R.id.card_tag_user) as CardView).y = UIUtils.getScreenHeight(this).toFloat()
            tagView.visibility = View.VISIBLE

            val anim = SpringAnimation(tagView.findViewById(R.id.card_tag_user), DynamicAnimation.TRANSLATION_Y, 0f)
            anim.spring.stiffness = SpringForce.STIFFNESS_LOW
            anim.spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
            anim.start()
        }

        // A search runs only when the intent carries a post, because its id limits the search.
        // Deep-link and live chat screens therefore get no results.
        if (getPostFromIntent() != null) {
            val postId = getPostFromIntent()!!.id as String
            tagFragment.search(search, postId)
        }
    }

    /**
     * Once the shown post is deleted there is nothing left to display, so the screen closes.
     */
    override fun itemDelete(item: Item) {
        finish()
    }

    /**
     * Liking and unliking both end in the same adapter refresh of the post's love state.
     */
    override fun onItemUnliked(item: Item) {
        adapter.postLoveToggled(item)
    }

    override fun onItemLiked(item: Item) {
        adapter.postLoveToggled(item)
    }

    override fun onItemUpdateDataOnly(item: Item) { }
    override fun onItemUpdated(item: Item) {
        adapter.insertOrUpdatePost(item)
    }

    override fun onSelectResult(result : ResultUser?) {
        if (result == null) return
        hideTagView()
        // Replaces the trailing @-word with the chosen username plus a space. For example, "hi
        // @jo" with username "joanna" becomes "hi @joanna ". Input without a trailing @-word stays
        // as it is.
        val p = Pattern.compile("@[^\\s]+\$")
        val m = p.matcher(keyboard.getInput() ?: "")
        if (m.find()) {
            keyboard.setInput(m.replaceFirst(String.format("@%s ", result.username)))
        }
    }

    override fun displayLiveChat(liveChat: LiveChat) {
        appBar.visibility = View.VISIBLE
        // The keyboard is turned on only for a live chat. A chat that is not live keeps the hidden
        // state set in onCreate.
        if (liveChat.live) {
            authorizeKeyboard(liveChat.live)
            lcLive.visibility = View.VISIBLE
        }

        // Logo and background are loaded only when present, so a missing value keeps whatever the
        // views show by default.
        if (liveChat.logo != null) {
            lcBrand.visibility = View.VISIBLE
            IVUtils.loadCircle(lcBrand, liveChat.logo)
        }

        if (liveChat.backgroundImage != null) {
            IVUtils.load(lcBackground, liveChat.backgroundImage)
        }

        lcTitle.text = liveChat.title
        lcToolbarTitle.text = liveChat.title
        lcUserInfo.text = liveChat.description
    }

    override fun displayPendingLiveChat(liveChat: LiveChat) {
        lcPending.visibility = View.VISIBLE
        lcPendingDate.text = DateUtils.toLiveChatAnnouncement(liveChat.startsAt)

        // Null or empty participant pictures hide the whole participants block. Otherwise
        // participantsCount is both the plural quantity and the number placed in the text.
        if (liveChat.participantsPicture.isNullOrEmpty()) {
            lcPendingParticipantsLayouyt.visibility = View.GONE
            lcPendingParticipantsPicture.visibility = View.GONE
            lcPendingParticipantsTitle.visibility = View.GONE
            lcPendingDetails.visibility = View.GONE
        } else {
            lcPendingParticipantsLayouyt.visibility = View.VISIBLE
            lcPendingDetails.text = resources.getQuantityString(R.plurals.live_chats_subscribed, liveChat.participantsCount, liveChat.participantsCount)
            lcPendingParticipantsPicture.visibility = View.VISIBLE
            lcPendingParticipantsPicture.setParticipantPictures(ArrayList<String?>(liveChat.participantsPicture!!))
        }

        // The call-to-action shows the subscribed state as a plain red button with white text, and
        // the unsubscribed state as an outlined button with red text.
        if (liveChat.subscribed) {
            lcPendingSubscriptionCta.setText(R.string.live_chat_has_subscribed)
            lcPendingSubscriptionCta.setBackgroundResource(R.drawable.background_plain_red_rounded)
            lcPendingSubscriptionCta.setTextColor(resources.getColor(R.color.white))
        } else {
            lcPendingSubscriptionCta.setText(R.string.live_chat_subscribe)
            lcPendingSubscriptionCta.setBackgroundResource(R.drawable.background_onboarding_stroke_button)
            lcPendingSubscriptionCta.setTextColor(resources.getColor(R.color.red))
        }
    }

    /**
     * A tap on the subscription call-to-action is passed to presenter.toggleLiveChat. The button's
     * text and colours are set by displayPendingLiveChat.
     */
    @OnClick(R.id.lc_pending_subscription_cta) fun refreshLiveChat() {
        presenter.toggleLiveChat()
    }

    @OnClick(R.id.remove_picture) fun onRemovePictureClicked() {
        presenter.removePicture()
    }

    @OnClick(R.id.back) fun backPressed() {
        // The activity finishes only after the back arrow's hide animation, with 0 duration,
        // reports its end.
        ViewAnim.hide(back, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finish()
            }
        }, 0)
    }

    @OnClick(R.id.retry) fun retry() {
        retry.visibility = View.GONE
        presenter.onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editPost(event: EditPostEvent) {
        val args = Bundle()
        args.putString(EditPostFragment.EXTRA_POST_CONTENT, event.item.description)
        args.putString(EditPostFragment.EXTRA_POST_ID, event.item.id)
        val f = EditPostFragment()
        f.arguments = args
        addFragmentToBackStack(f, "edit_post")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bookmarked(event: PostBookmarkedEvent) {
        // The older screen holds no feed post (FeedItem.Post) for BookmarkPostTracker: the event goes with its origin.
        PostTrackers("bookmark post", hashMapOf("from" to fromScreen))
        // The snackbar action opens ActivitiesActivity in its "bookmark" mode.
        val snackBar = Snackbar.make(main, R.string.bookmarked_message, Snackbar.LENGTH_LONG)
        snackBar.setActionTextColor(ContextCompat.getColor(applicationContext, R.color.blue))
        snackBar.setAction(R.string.bookmarked_message_action, object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivitiesActivity.start(this@PostDetailActivity, "bookmark")
            }
        })
        snackBar.show()
    }
}
