/*
 * A FrameLayout that shows one point of interest in a bottom sheet. It holds a header with name,
 * avatar, review and love counts and an unread badge, a paged list of reviews and pictures, and a
 * keyboard for posting reviews. The constructors inflate the layout and register on EventBus, and
 * bind must run before any click or callback, since poi, activity, adapter and bottomSheetBehavior
 * are set only there. Likes, deletions and uploads change local counts at once and hand the server
 * work to background jobs. Upload progress and results come back as EventBus events, and destroy
 * cancels pending requests and unregisters.
 */
package fr.quanevia.business.pois.display

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.keyboard.ui.keyboard.KeyboardView
import fr.quanevia.business.messaging.ui.conversation.MessageDisplayPictureDialog
import fr.quanevia.business.pois.AddPoiPictureErrorEvent
import fr.quanevia.business.pois.AddPoiPictureJob
import fr.quanevia.business.pois.AddPoiPictureProgressEvent
import fr.quanevia.business.pois.AddPoiPictureSuccessEvent
import fr.quanevia.business.pois.DeleteReviewJob
import fr.quanevia.business.pois.PoiReadJob
import fr.quanevia.business.pois.ToggleLikePoiJob
import fr.quanevia.business.pois.ToggleLikeReviewJob
import fr.quanevia.business.pois.reviews.ReviewsAdapter
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.colorAsPoi
import fr.quanevia.extensions.views.formatLoves
import fr.quanevia.extensions.views.formatReviews
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.jobs.JobMgr
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.DaoEmoji
import fr.quanevia.models.POI
import fr.quanevia.models.PoiPicture
import fr.quanevia.models.Review
import fr.quanevia.utils.ReportUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.utils.UIUtils
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.ws.backend.services.pois.AddReviewRequest
import fr.quanevia.ws.backend.services.pois.GetPoiPicturesRequest
import fr.quanevia.ws.backend.services.pois.GetReviewsByIdRequest

import io.reactivex.functions.Consumer

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the keyboard, reviews-adapter and pictures-adapter listener interfaces, so those
 * views call back into this layout.
 */
class POILayout : FrameLayout, KeyboardView.KeyboardListener, ReviewsAdapter.ReviewsAdapterListener, POIPicturesAdapter.POIPicturesListener {

    @BindView(R.id.avatar)
    lateinit var avatar: ImageView
    @BindView(R.id.name)
    lateinit var name: TextView
    @BindView(R.id.reviews)
    lateinit var reviews: TextView
    @BindView(R.id.loves)
    lateinit var loves: TextView
    @BindView(R.id.love)
    lateinit var love: ImageView
    @BindView(R.id.keyboard)
    lateinit var keyboard: KeyboardView
    @BindView(R.id.recycler)
    lateinit var recycler: EndlessRecyclerView
    @BindView(R.id.upDown)
    lateinit var upDown: ImageView
    @BindView(R.id.unread)
    lateinit var unread: TextView

    /**
     * Shared mutable model: handlers edit its counts in place, then call update() to redraw the
     * header and broadcast the change.
     */
    lateinit var poi: POI
    private lateinit var adapter: ReviewsAdapter
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var activity: BaseActivity
    private lateinit var from: String
    /**
     * One slot shared by the first load, paging and the reload after posting; the first load and
     * the reload cancel the previous request, while paging instead skips when one is in flight.
     */
    internal var getReviewsRequest: GetReviewsByIdRequest? = null
    private var addReviewRequest: AddReviewRequest? = null
    private var getPicturesRequest: GetPoiPicturesRequest? = null

    /**
     * A single dialog is reused for both the loading spinner and the upload progress bar; each new
     * one cancels whatever is showing.
     */
    private var dialog: MaterialDialog? = null

    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { init() }

    /**
     * Called from every constructor, so each instance inflates the layout and registers on
     * EventBus exactly once.
     */
    fun init() {
        val v = View.inflate(context, R.layout.fragment_poi, this)
        ButterKnife.bind(this, v)

        // The recycler takes the screen height minus the top margin, the header and the keyboard
        // text row; the float sum is truncated by toInt before subtracting.
        recycler.layoutParams.height = UIUtils.getScreenHeight(context) - (resources.getDimension(R.dimen.map_poi_top_margin) + resources.getDimension(R.dimen.map_poi_header_height) + resources.getDimension(R.dimen.keyboard_text_height)).toInt()
        keyboard.setEmojisVisible(false)
        keyboard.setSelectPhotoVisible(false)
        keyboard.hideKeyboard()
        keyboard.setCloseKeyboardOnSend(true)

        keyboard.setHint(resources.getString(R.string.review_text_input))

        recycler.setEndsReachedListener(object : EndlessRecyclerScrollListener.EndsReachedListener {
            override fun onBottomReached() {
                // A null request counts as not requesting, so the first scroll to the bottom may
                // start a page.
                if (getReviewsRequest?.isRequesting ?: false) return

                // Loads the next page of reviews after the last one shown
                if (adapter.getLastReview() != null) {
                    // The last shown review's uuid is the anchor and "down" asks for the page
                    // after it; with an empty adapter no page is requested.
                    getReviewsRequest = GetReviewsByIdRequest(poi.uuid!!, adapter.getLastReview()!!.uuid!!, "down")
                    getReviewsRequest?.call(Consumer { reviews ->
                        if (reviews != null) {
                            val reviewsList = reviews!!.reviews!!
                            adapter.insertReviewAfter(reviewsList)
                        }
                    }, Consumer { error() })
                }
            }

            // Reviews only page downward; reaching the top does nothing.
            override fun onTopReached() {
            }
        })

        // Pairs with the unregister in destroy.
        EventBus.getDefault().register(this)
    }

    /**
     * reviewId may be null and is passed on as the anchor for the first page of reviews.
     */
    fun bind(poi: POI, bottomSheetBehavior: BottomSheetBehavior<FrameLayout>, activity: BaseActivity, reviewId: String?, from: String) {
        this.bottomSheetBehavior = bottomSheetBehavior
        this.poi = poi
        this.activity = activity
        this.from = from
        // Registers this layout as the keyboard listener, so sent text arrives in onSend.
        this.keyboard.initialize(activity, this)

        name.text = poi.name
        IVUtils.displayPoiAvatar(avatar, poi.type!!)
        name.colorAsPoi(poi)
        displayReviewCount()
        displayLove()

        adapter = ReviewsAdapter(poi, this, this)
        recycler.adapter = adapter

        // Pictures load first; the reviews request starts only from the pictures success callback.
        getPictures(reviewId)

        displayUnread()
    }

    /**
     * Both null and 0 hide the badge; for example, 3 unreads shows "3".
     */
    private fun displayUnread() {
        if (poi.unreads == null || poi.unreads == 0)
            ViewAnim.hide(unread)
        else {
            unread.text = poi.unreads!!.toString()
            ViewAnim.show(unread)
        }
    }

    /**
     * If the pictures request fails, only error() runs and no reviews are loaded.
     */
    private fun getPictures(reviewId: String?) {
        getPicturesRequest?.cancel()
        getPicturesRequest = GetPoiPicturesRequest(poi.uuid!!)
        getPicturesRequest?.call(Consumer { pictures ->
            if (pictures!!.pictures != null) {
                adapter.setPictures(pictures.pictures!!)
            }
            getFirstReviews(reviewId)
        }, Consumer { error() })
    }

    /**
     * A null response still hands the adapter an empty list, so it receives its first insert
     * either way.
     */
    private fun getFirstReviews(reviewId: String?) {
        getReviewsRequest?.cancel()
        getReviewsRequest = GetReviewsByIdRequest(poi.uuid!!, reviewId, null)
        getReviewsRequest?.call(Consumer { reviews ->
            if (reviews != null) {
                adapter.insertReviewAfter(reviews!!.reviews!!)
            } else {
                adapter.insertReviewAfter(ArrayList<Review>())
            }
        }, Consumer { error() })
    }

    /**
     * Any state other than expanded, such as collapsed or dragging, leads to expanding.
     */
    @OnClick(R.id.headerClicked)
    fun headerClicked() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        else bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * A null isLoved counts as not loved, so the first tap loves. likes changes by one, for
     * example 4 to 5 and back to 4, before the background job sends the new state.
     */
    @OnClick(R.id.love)
    fun love() {
        if (poi.isLoved != null) {
            poi.isLoved = !poi.isLoved!!
        } else {
            poi.isLoved = true
        }

        if (poi.isLoved!!) {
            poi.likes = poi.likes!! + 1
        } else {
            poi.likes = poi.likes!! - 1
        }

        JobMgr.getMgr().addJobInBackground(ToggleLikePoiJob(poi.uuid!!, poi.isLoved!!, from))

        update()
    }

    @OnClick(R.id.openGoogleMaps)
    fun openGoogleMaps() {
        // The coordinates serve as both the map centre and the query, with the name in parentheses
        // as the marker label.
        val strUri = "geo:" + poi.latitude + ", " + poi.longitude + "?q=" + poi.latitude + ", " + poi.longitude + "(" + poi.name + ")"
        val gmmIntentUri = Uri.parse(strUri)

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Restricts the intent to the Google Maps app instead of letting any geo handler answer.
        mapIntent.`package` = "com.google.android.apps.maps"
        activity.startActivity(mapIntent)
    }

    private fun displayLove() {
        // A null isLoved is shown as not loved.
        if (poi.isLoved != null && poi.isLoved!!) {
            IVUtils.load(love, R.drawable.icn_love_active_red)
        } else {
            IVUtils.load(love, R.drawable.icn_love_grey)
        }
        loves.formatLoves(poi.likes)
    }

    private fun displayReviewCount() {
        reviews.formatReviews(poi.reviews)
    }

    /**
     * Besides redrawing the header, posts the edited poi so other subscribers can refresh their
     * own display of it.
     */
    internal fun update() {
        displayReviewCount()
        displayLove()
        displayUnread()
        EventBus.getDefault().post(UpdatePOIDisplayEvent(poi))
    }

    /**
     * Indeterminate, non-cancelable spinner.
     */
    private fun loading() {
        dialog?.cancel()
        dialog = MaterialDialog.Builder(activity)
                .progress(true, -1)
                .content(R.string.loading)
                .cancelable(false)
                .build()
        dialog?.show()
    }

    internal fun stopLoading() {
        dialog?.cancel()
    }

    /**
     * Shared failure handler for every request: closes any dialog and shows the generic error
     * toast.
     */
    internal fun error() {
        stopLoading()
        ToastUtils.shortToast(activity, R.string.generic_error_message)
    }

    /* KEYBOARD */

    override fun onSend(content: String) = onSendMessage(content)

    /**
     * Posts the review, counts it, then reloads the reviews after it. The new review goes at index
     * 0 of that page, and the result replaces the adapter's list through setFirstReviews.
     */
    fun onSendMessage(message: String?) {
        loading()
        if (message == null) return
        addReviewRequest?.cancel()
        addReviewRequest = AddReviewRequest(poi.uuid!!, message)
        addReviewRequest?.call(Consumer { review ->
            poi.reviews = poi.reviews!! + 1
            update()
            getReviewsRequest?.cancel()
            getReviewsRequest = GetReviewsByIdRequest(poi.uuid!!, review!!.uuid!!, "down")
            getReviewsRequest?.call(Consumer { reviews1 ->
                stopLoading()

                // A page with no reviews becomes an empty list, so the new review can still be
                // inserted.
                if (reviews1!!.reviews == null) reviews1!!.reviews = ArrayList()

                reviews1!!.reviews!!.add(0, review)

                adapter.setFirstReviews(reviews1!!.reviews!!)


            }, Consumer { error() })
        }, Consumer { error() })
    }

    /**
     * These keyboard callbacks do nothing here; emoji and photo selection are turned off in init.
     */
    fun onTextChanged(text: CharSequence?) {

    }

    fun onTakePictureRequested() {

    }

    fun onSendEmoji(emoji: DaoEmoji?) {

    }

    fun onIsWriting(isWriting: Boolean) {

    }

    fun onGalleryImageSelected(uri: Uri?) {

    }

    /* ADAPTER */

    override fun onUserClicked(review: Review) {
        ProfileActivity.startProfile(activity, review.userId!!, review.isBrand!!)
    }

    /**
     * The count and the list change locally first, and the server deletion runs as a background
     * job.
     */
    override fun onDeleteReviewClicked(review: Review) {
        poi.reviews = poi.reviews!! - 1
        adapter.onReviewRemoved(review)
        JobMgr.getMgr().addJobInBackground(DeleteReviewJob(poi.uuid!!, review.uuid!!))
    }

    override fun onReportReview(review: Review) {
        ReportUtils.showReportReviewDialog(activity, review.uuid!!)
    }

    override fun onLikeToggle(review: Review) {
        // Users with an empty first name or username cannot like; the tap is ignored without
        // feedback.
        if (DaoUser.hasEmptyFirstnameOrUsername()) return
        // isLiked and likes must be non-null here; likes moves by one in step with the toggle.
        review.isLiked = !review.isLiked!!

        if (review.isLiked!!) {
            review.likes = review.likes!! + 1
        } else {
            review.likes = review.likes!! - 1
        }

        adapter.updateReviewLove(review)
        JobMgr.getMgr().addJobInBackground(ToggleLikeReviewJob(poi.uuid!!, review.uuid!!, review.isLiked!!))
    }

    // POI PICTURES

    override
    /**
     * Delegates to the activity; the resulting picture is handed to onPictureTaken.
     */
    fun onAddPoiPicture() {
        activity.takePicture()
    }

    override
    /**
     * Uses a local dialog, so the shared progress dialog field is left alone.
     */
    fun onPoiPictureClicked(picture: PoiPicture) {
        val dialog = MessageDisplayPictureDialog(activity, R.style.NoTitleDialog)
        dialog.setPicture(Uri.parse(picture.url))
        dialog.show()
    }

    /**
     * Shows a determinate 0 to 100 bar that AddPoiPictureProgressEvent advances, then queues the
     * upload for this poi.
     */
    fun onPictureTaken(picture: String) {
        dialog?.cancel()
        dialog = MaterialDialog.Builder(activity)
                .progress(false, 100)
                .cancelable(false)
                .content(R.string.conversation_uploading_picture)
                .build()
        dialog?.show()

        JobMgr.getMgr().addJobInBackground(AddPoiPictureJob(picture, poi.uuid!!))
    }

    /**
     * MAIN thread mode keeps the dialog and adapter calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendPictureSuccess(event: AddPoiPictureSuccessEvent) {
        dialog?.cancel()
        adapter.addPicture(event.picture)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendPictureError(event: AddPoiPictureErrorEvent) {
        dialog?.cancel()
        ToastUtils.shortToast(context, R.string.generic_error_message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendPictureProgress(event: AddPoiPictureProgressEvent) {
        // The percentage is applied to the dialog built with a maximum of 100.
        dialog?.setProgress(event.percentage)
    }

    /**
     * Marks the poi read through a background job and clears the local unread count, so the badge
     * hides at once.
     */
    fun expanded() {
        JobMgr.getMgr().addJobInBackground(PoiReadJob(poi.uuid!!))
        poi.unreads = 0
        update()

        // Cancelling first stops a running rotation from fighting the new one when the sheet is
        // toggled quickly.
        upDown.animate()?.cancel()
        upDown.animate().rotation(90f)
    }

    /**
     * Rotates the arrow back to -90, the opposite of expanded.
     */
    fun collapsed() {
        upDown.animate()?.cancel()
        upDown.animate().rotation(-90f)
    }

    /**
     * Must be called when the layout is discarded, or it stays registered on EventBus and its
     * requests keep running.
     */
    fun destroy() {
        dialog?.cancel()
        addReviewRequest?.cancel()
        getReviewsRequest?.cancel()
        getPicturesRequest?.cancel()
        EventBus.getDefault().unregister(this)
    }
}
