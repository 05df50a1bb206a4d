/*
 * A profile widget that shows up to three gallery pictures (one large tile, two small tiles), a
 * picture count and a "more" link. Each constructor inflates the layout, sizes the tiles from the
 * screen width and registers the view on the default EventBus. The host then calls init once. It
 * either shows the private placeholder, or it shows spinners and icons chosen from the count and
 * starts a fetch whose items Glide loads into the tiles. Refresh events either add a new picture
 * locally or lower the count and fetch again. Tile clicks pass the cached items to the listener,
 * and destroy cancels the request and unregisters.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import fr.quanevia.R
import fr.quanevia.business.feed.events.RefreshGalleryEvent
import fr.quanevia.business.feed.ui.GetProfileGalleryRequest
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.UIUtils
import fr.quanevia.utils.glide.GlideApp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileGalleryLayout : RelativeLayout {

    @BindView(R.id.bigPicture) lateinit var bigPicture: ImageView
    @BindView(R.id.bigPicturePlaceholder) lateinit var bigPicturePlaceholder: RelativeLayout
    @BindView(R.id.bigPicturePlaceholderIcn) lateinit var bigPicturePlaceholderIcn: ImageView
    @BindView(R.id.bigPicturePlaceholderLoading) lateinit var bigPicturePlaceholderLoading: ProgressBar
    @BindView(R.id.more) lateinit var more: TextView

    @BindView(R.id.smallTopPicture) lateinit var smallTopPicture: ImageView
    @BindView(R.id.smallTopPicturePlaceholder) lateinit var smallTopPicturePlaceholder: RelativeLayout
    @BindView(R.id.smallTopPicturePlaceholderIcn) lateinit var smallTopPicturePlaceholderIcn: ImageView
    @BindView(R.id.smallTopPicturePlaceholderLoading) lateinit var smallTopPicturePlaceholderLoading: ProgressBar

    @BindView(R.id.smallBottomPicture) lateinit var smallBottomPicture: ImageView
    @BindView(R.id.smallBottomPicturePlaceholder) lateinit var smallBottomPicturePlaceholder: RelativeLayout
    @BindView(R.id.smallBottomPicturePlaceholderIcn) lateinit var smallBottomPicturePlaceholderIcn: ImageView
    @BindView(R.id.smallBottomPicturePlaceholderLoading) lateinit var smallBottomPicturePlaceholderLoading: ProgressBar
    @BindView(R.id.countView) lateinit var countView: TextView

    @BindView(R.id.privatePlaceholder) lateinit var privatePlaceholder: LinearLayout
    @BindView(R.id.galleryPicturesLayout) lateinit var galleryPicturesLayout: RelativeLayout

    /**
     * Set only by init, so a click handled before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ProfileGalleryListener
    private var userId: String? = null
    /**
     * The gallery size given to init and changed by refresh events. It decides the placeholders,
     * the count text and the "more" link, apart from how many items are actually held.
     */
    private var count = 0
    private var initialized = false
    private var isMine = false
    /**
     * The tile click handlers index positions 0, 1 and 2 of this list directly, so they rely on it
     * holding an entry for the tile that was tapped.
     */
    private var items: ArrayList<Item> = ArrayList()
    /**
     * Kept between fetches and reused: a later fetch cancels the running call and calls the same
     * object again.
     */
    var request: GetProfileGalleryRequest? = null

    constructor(context: Context) : super(context) {initUI()}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {initUI()}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :super(context, attrs, defStyleAttr) {initUI()}

    private fun initUI() {
        val view = View.inflate(context, R.layout.view_profile_pictures, this)
        ButterKnife.bind(this, view)

        // Screen width minus 24 + 24 + 8 dp of margins. Example at 3 px per dp: 1080 - 72 - 72 -
        // 24 = 912 px, so big = 608 px and small = 304 - 12 = 292 px.
        val width = (UIUtils.getScreenWidth(context).toInt() - GeneralUtils.convertDpToPx(24f).toInt() - GeneralUtils.convertDpToPx(24f).toInt() - GeneralUtils.convertDpToPx(8f).toInt())
        // Multiplying before dividing keeps integer precision: 912*2/3 = 608.
        val big = width*2/3
        val small = width*1/3 - GeneralUtils.convertDpToPx(4f).toInt()

        bigPicture.layoutParams.height = big
        bigPicture.layoutParams.width = big
        bigPicturePlaceholder.layoutParams.height = big
        bigPicturePlaceholder.layoutParams.width = big

        smallTopPicture.layoutParams.height = small
        smallTopPicture.layoutParams.width = small
        smallTopPicturePlaceholder.layoutParams.height = small
        smallTopPicturePlaceholder.layoutParams.width = small

        smallBottomPicture.layoutParams.height = small
        smallBottomPicture.layoutParams.width = small
        smallBottomPicturePlaceholder.layoutParams.height = small
        smallBottomPicturePlaceholder.layoutParams.width = small

        // From here on, every constructed instance receives RefreshGalleryEvent until destroy
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    fun init(isMine: Boolean,
             count: Int,
             userId: String?,
             listener: ProfileGalleryListener,
             isPrivate: Boolean) {

        // Any later call is ignored, so a change to ownership or privacy needs a new view.
        if (initialized) return
        initialized = true

        this.isMine = isMine
        this.listener = listener
        this.count = count
        this.userId = userId

        // A private gallery shows only the count and the private placeholder. Nothing is fetched,
        // so items stays empty.
        if (isPrivate) {
            visibility = VISIBLE
            displayCount(count)
            privatePlaceholder.visibility = VISIBLE
            galleryPicturesLayout.visibility = GONE
        } else {
            // display runs before fetch, so spinners and icons show while the request is in
            // flight.
            display()
            fetch()
            privatePlaceholder.visibility = GONE
            galleryPicturesLayout.visibility = VISIBLE
        }
    }

    private fun fetch() {
        // userId is force-unwrapped, so a non-private gallery needs a non-null userId or this
        // throws.
        if (request == null) request = GetProfileGalleryRequest(userId!!)
        else request!!.cancel()

        request!!.call({
            items = it.items
            // The stored list is a new ArrayList built from setPictureQuality("medium") applied to
            // each fetched item, and it replaces the assignment just above.
            this.items = ArrayList(it.items.map { it.setPictureQuality("medium") })
            load(this.items)
        }, {
            // errors are ignored
        })
    }

    private fun display() {
        displayPlaceholder(count)
        displayCount(count)
        displayMore(count)
    }

    /**
     * Each tile is filled only when the list has an entry for it, and the others keep the state
     * displayPlaceholder gave them. The third picture is loaded only for someone else's gallery,
     * because in your own gallery the bottom tile always stays a placeholder. Every tile is
     * centre-cropped, rounded by 8 dp and cross-faded.
     */
    private fun load(items: ArrayList<Item>) {

        if (items.size > 0) {
            bigPicture.visibility = View.VISIBLE

            GlideApp.with(context)
                .load(items[0].contentPictureUrl)
                .transform(CenterCrop(), RoundedCorners(GeneralUtils.convertDpToPx(8f).toInt()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bigPicture)
        }

        if (items.size > 1) {
            smallTopPicture.visibility = View.VISIBLE

            GlideApp.with(context)
                .load(items[1].contentPictureUrl)
                .transform(CenterCrop(), RoundedCorners(GeneralUtils.convertDpToPx(8f).toInt()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(smallTopPicture)
        }

        if (items.size > 2 && !isMine) {
            smallBottomPicture.visibility = View.VISIBLE

            GlideApp.with(context)
                .load(items[2].contentPictureUrl)
                .transform(CenterCrop(), RoundedCorners(GeneralUtils.convertDpToPx(8f).toInt()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(smallBottomPicture)
        }
    }

    /**
     * For someone else's gallery, a count of 0 hides the whole view. Otherwise there is one
     * spinner per expected picture, up to three (count 2 shows big and top spinners and hides the
     * bottom picture). A negative count falls into the count <= 1 branch. For your own gallery the
     * bottom tile always shows the icon. Count 0 shows three icons, count 1 shows a big spinner
     * and two icons, and a higher count shows two spinners and one icon.
     */
    private fun displayPlaceholder(count: Int) {

        if (!isMine) {
            when {
                count == 0   -> visibility = GONE
                count <= 1   -> {visibility = VISIBLE; bigLoading(); smallTopPicture.visibility = GONE; smallBottomPicture.visibility = GONE}
                count <= 2   -> {visibility = VISIBLE; bigLoading(); smallTopLoading(); smallBottomPicture.visibility = GONE}
                count > 2    -> {visibility = VISIBLE; bigLoading(); smallTopLoading(); smallBottomLoading(); }

            }
        } else {
            when {
                count <= 0 -> {setVisibility(View.VISIBLE); bigPlaceHolder(); smallTopPlaceHolder(); smallBottomPlaceHolder()}
                count <= 1 -> {setVisibility(View.VISIBLE); bigLoading(); smallTopPlaceHolder(); smallBottomPlaceHolder()}
                count > 1  -> {setVisibility(View.VISIBLE); bigLoading(); smallTopLoading(); smallBottomPlaceHolder()}
            }
        }
    }
    /**
     * INVISIBLE rather than GONE keeps the picture's layout space while the placeholder shows a
     * spinner in its place.
     */
    private fun bigLoading() {
        bigPicture.visibility = View.INVISIBLE
        bigPicturePlaceholder.visibility = View.VISIBLE
        bigPicturePlaceholderLoading.visibility = View.VISIBLE
        bigPicturePlaceholderIcn.visibility = View.GONE
    }

    /**
     * Same as bigLoading, but the placeholder shows its icon instead of the spinner.
     */
    private fun bigPlaceHolder() {
        bigPicture.visibility = View.INVISIBLE
        bigPicturePlaceholder.visibility = View.VISIBLE
        bigPicturePlaceholderLoading.visibility = View.GONE
        bigPicturePlaceholderIcn.visibility = View.VISIBLE
    }

    private fun smallTopLoading() {
        smallTopPicture.visibility = View.INVISIBLE
        smallTopPicturePlaceholder.visibility = View.VISIBLE
        smallTopPicturePlaceholderLoading.visibility = View.VISIBLE
        smallTopPicturePlaceholderIcn.visibility = View.GONE
    }

    private fun smallTopPlaceHolder() {
        smallTopPicture.visibility = View.INVISIBLE
        smallTopPicturePlaceholder.visibility = View.VISIBLE
        smallTopPicturePlaceholderLoading.visibility = View.GONE
        smallTopPicturePlaceholderIcn.visibility = View.VISIBLE
    }

    private fun smallBottomLoading() {
        smallBottomPicture.visibility = View.INVISIBLE
        smallBottomPicturePlaceholder.visibility = View.VISIBLE
        smallBottomPicturePlaceholderLoading.visibility = View.VISIBLE
        smallBottomPicturePlaceholderIcn.visibility = View.GONE
    }

    private fun smallBottomPlaceHolder() {
        smallBottomPicture.visibility = View.INVISIBLE
        smallBottomPicturePlaceholder.visibility = View.VISIBLE
        smallBottomPicturePlaceholderLoading.visibility = View.GONE
        smallBottomPicturePlaceholderIcn.visibility = View.VISIBLE
    }

    /**
     * When count is zero or less, the count view is left as it was.
     */
    private fun displayCount(count: Int) {
        if (count > 0) {
            countView.visibility = View.VISIBLE
            countView.text = "" + count
        }
    }

    /**
     * The "more" link is shown whenever there is at least one picture.
     */
    private fun displayMore(count: Int) {
        if (count > 0) {
            more.visibility = View.VISIBLE
        } else {
            more.visibility = View.GONE
        }
    }

    @OnClick(R.id.onMoreClicked)
    fun onMoreClicked() {
        listener.openGallery()
    }

    @OnClick(R.id.onPlaceHolderClicked)
    fun onPlaceHolderClicked() {
        // For someone else's gallery, a tap on a placeholder does nothing.
        if (this.isMine) listener.addGalleryPhoto()
    }

    @OnClick(R.id.onBigPictureClicked)
    fun onBigPictureClicked() {
        // The whole list is passed with the tapped item so the listener can show the other
        // pictures too.
        listener.openGalleryPhoto(items[0], items)
    }

    @OnClick(R.id.onSmallTopPictureClicked)
    fun onSmallTopPictureClicked() {
        listener.openGalleryPhoto(items[1], items)
    }

    @OnClick(R.id.onSmallBottomPictureClicked)
    fun onSmallBottomPictureClicked() {
        listener.openGalleryPhoto(items[2], items)
    }

    /**
     * Must be called when the view is discarded, to undo the registration made in initUI and stop
     * any running fetch.
     */
    fun destroy() {
        request?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the view can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshGalleryEvent) {
        // With a post, the picture is put in front without a network call: items [a, b] with count
        // 2 become [new, a, b] with count 3, and then the tiles are drawn again. Without a post,
        // the count is lowered and the list is fetched again, which needs a non-null userId.
        if (event.post != null) {
            items.add(0, Item(event.post, ItemType.PICTURE))
            count++
            display()
            load(items)
        } else {
            count--
            display()
            fetch()
        }
    }

    /**
     * Implemented by the host screen to handle the gallery's navigation and upload actions.
     */
    interface ProfileGalleryListener {
        fun openGalleryPhoto(item: Item, items: ArrayList<Item>)
        fun addGalleryPhoto()
        fun openGallery()
    }
}
