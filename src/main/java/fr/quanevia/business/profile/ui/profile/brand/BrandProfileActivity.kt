/*
 * Shows a brand's profile screen and serves as the view for a presenter chosen in onCreate. If the
 * intent's user id equals the session uid, MyBrandProfilePresenter drives the screen; otherwise
 * ItsBrandProfilePresenter does. The presenter fills the screen through the public setters, such
 * as setTabs, logo and showFollow, and receives the demand-button click. The activity is
 * registered on EventBus between onCreate and onDestroy, so it can open the gallery on
 * CreatePostEvent. A scroll listener on the app bar grows a collapsed toolbar as the header
 * scrolls away.
 */
package fr.quanevia.business.profile.ui.profile.brand

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.OpenBrandProfileTracker
import fr.quanevia.business.feed.events.RefreshGalleryEvent
import fr.quanevia.business.post.events.CreatePostEvent
import fr.quanevia.business.post.ui.create.CreatePostActivity
import fr.quanevia.business.profile.ui.profile.content.BrandContentAdapter
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.SyncUserJob
import fr.quanevia.models.Post
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.views.ViewServer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

class BrandProfileActivity : BaseActivity() {

    companion object {
        /**
         * Passes the session uid, so in onCreate it equals userId and the own-profile presenter is
         * chosen.
         */
        fun startMyBrandProfile(activity: Activity) {
            activity.startActivity(buildStartIntent(activity, SessionUtils.getUid()))
        }

        fun start(activity: Activity, userId: String) {
            activity.startActivity(buildStartIntent(activity, userId))
        }

        fun buildStartIntent(context: Context, userId: String?): Intent {
            val intent = Intent(context, BrandProfileActivity::class.java)
            // A null id leaves the extra out, and parseIntent then reads null. The key here must
            // match the one parseIntent reads.
            userId?.let { intent.putExtra("fr.quanevia.USER_ID_EXTRA", it) }
            return intent
        }
    }

    @BindView(R.id.back) lateinit var back: ImageView
    @BindView(R.id.firstnameToolbar) lateinit var firstnameToolbar: TextView
    @BindView(R.id.usernameToolbar) lateinit var usernameToolbar: TextView
    @BindView(R.id.demand) lateinit var demand: TextView
    @BindView(R.id.logo) lateinit var logo: ImageView
    @BindView(R.id.aboutPicture) lateinit var aboutPicture: ImageView
    @BindView(R.id.aboutTitle) lateinit var aboutTitle: TextView
    @BindView(R.id.aboutText) lateinit var aboutText: TextView
    @BindView(R.id.tab) lateinit var tab: TabLayout
    @BindView(R.id.contentPager) lateinit var contentPager: ViewPager
    @BindView(R.id.toolbarCollapsed) lateinit var toolbarCollapsed: RelativeLayout
    @BindView(R.id.toolbar) lateinit var toolbar: CollapsingToolbarLayout
    @BindView(R.id.appBar) lateinit var appBar: AppBarLayout

    /**
     * Stays null until onCreate picks an implementation, so every call on it is a safe call.
     */
    private var presenter: BrandProfileMvp.Presenter? = null
    private var userId: String? = null

    override fun getFragmentContainer(): Int {
        return R.id.fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_profile)
        ButterKnife.bind(this)
        parseIntent()
        ViewServer.get(this).addWindow(this)
        // The session uid is compared by equality with the intent id. A match selects the
        // own-profile presenter. Any other case takes the else branch, which needs userId to be
        // non-null because of the !!.
        presenter = when (SessionUtils.getUid()) {
            userId -> MyBrandProfilePresenter(this)
            else -> {
                // The tracker is constructed only when viewing another user's brand profile.
                OpenBrandProfileTracker()
                ItsBrandProfilePresenter(userId!!, this)
            }
        }
        presenter?.init()
        ViewAnim.show(back)
        EventBus.getDefault().register(this)

        // progress is |verticalOffset| / totalScrollRange: 0 when expanded, 1 when fully
        // collapsed. Past 0.85, the last 15% maps linearly onto a 0 to 56dp height. For example,
        // progress 0.925 gives (0.075 / 0.15) × 56dp = 28dp, converted to px. If the range and the
        // offset are both 0, progress is NaN. The comparison is then false, and the else branch
        // sets the height to 0.
        appBar.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val scrollRange = appBarLayout.totalScrollRange
                val progress = Math.abs(verticalOffset).toFloat() / scrollRange
                if (progress > .85f) {
                    val gap = ((progress - .85) / .15f * GeneralUtils.convertDpToPx(56f)).toInt()
                    // This returns early when the height already matches, so a new layout is not
                    // requested on every offset callback. Assigning layoutParams triggers a
                    // relayout.
                    if (toolbarCollapsed.height == gap) return

                    val lp = toolbarCollapsed.layoutParams as AppBarLayout.LayoutParams
                    lp.height = gap
                    toolbarCollapsed.layoutParams = lp

                } else {
                    // Below the threshold the collapsed toolbar stays at zero height. The layout
                    // params are only touched when it is not already 0.
                    if (toolbarCollapsed.height == 0) return
                    val lp = toolbarCollapsed.layoutParams as AppBarLayout.LayoutParams
                    lp.height = 0
                    toolbarCollapsed.layoutParams = lp
                }
            }
        })
    }

    private fun parseIntent() {
        userId = intent.getStringExtra("fr.quanevia.USER_ID_EXTRA")
    }

    /**
     * presenter.destroy lets the presenter release its own registrations. The activity then
     * unregisters itself, balancing the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A non-zero tab count means the tabs are already built. Later calls, for example a second
     * delivery of the profile, change nothing, including the follower count shown in the second
     * tab title.
     */
    fun setTabs(user: DaoUser) {
        if (tab.tabCount != 0) return
        val adapter = BrandContentAdapter(this, user)
        contentPager.adapter = adapter
        tab.setupWithViewPager(contentPager)
        contentPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab))

        // Titles are set after setupWithViewPager, which rebuilds the tabs from the adapter. The
        // !! on tabs 0 and 1 requires the adapter to give at least two pages. The follower count
        // serves both to pick the plural form and as its format argument.
        tab.getTabAt(0)!!.text = resources.getString(R.string.interactions).capitalize()
        tab.getTabAt(1)!!.text = resources.getQuantityString(R.plurals.followers, user.followersCount, user.followersCount).capitalize()
    }

    /**
     * The button's hide animation runs first, and navigation back happens only when it ends.
     */
    @OnClick(R.id.back) fun back() {
        ViewAnim.hide(back, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onBackPressed()
            }
        })
    }

    /**
     * Bound to R.id.onDemand. The label is on a separate view, demand, whose text the presenter
     * updates through showFollow and showFollowed.
     */
    @OnClick(R.id.onDemand) fun onDemand() {
        presenter?.onDemandClicked()
    }

    fun followError() {
        ToastUtils.longToast(this, R.string.generic_error_message)
    }

    fun showFollow() {
        demand.setText(R.string.do_follow)
    }

    fun showFollowed() {
        demand.setText(R.string.is_followed)
    }

    /**
     * A null or blank name hides the toolbar first-name view; any other value becomes its text.
     */
    fun firstName(firstName: String?) {
        if (firstName.isNullOrBlank()) {
            firstnameToolbar.visibility = View.GONE
        } else {
            firstnameToolbar.text = firstName!!
        }
    }

    /**
     * userName is non-null, so the check here only catches a blank string, which hides the view.
     */
    fun userName(userName: String) {
        if (userName.isNullOrBlank()) {
            usernameToolbar.visibility = View.GONE
        } else {
            usernameToolbar.text = userName
        }
    }

    fun aboutPicture(aboutPicture: String) {
        IVUtils.loadCenterCrop(this.aboutPicture, aboutPicture)
    }

    fun aboutTitle(aboutTitle: String) {
        this.aboutTitle.text = aboutTitle
    }

    fun aboutText(aboutText: String) {
        this.aboutText.text = aboutText
    }

    fun logo(logo: String) {
        IVUtils.loadCircle(this.logo, logo)
    }

    /**
     * Delivered on the main thread. Only events whose picture() is true open the gallery post
     * flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun createPostWithPicture(event: CreatePostEvent) {
        if (event.picture())
            CreatePostActivity.startGallery(this, true)
    }

    /**
     * Only OK results for request code 4049 that carry data are handled. Every such result queues
     * a SyncUserJob. The unwrapped post is broadcast as a RefreshGalleryEvent only when is_gallery
     * is true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 4049 && data != null) {
            JobMgr.getMgr().addJobInBackground(SyncUserJob())
            val post = Parcels.unwrap<Post>(data.getParcelableExtra("post"))
            if (data.getBooleanExtra("is_gallery", false))
                EventBus.getDefault().post(RefreshGalleryEvent(post))
        }
    }

    /**
     * The presenter calls this instead of a follow action when the current user's first name or
     * username is empty.
     */
    fun requestFirstnameAndUsername() {
        RequestInformationActivity.start(this)
    }
}
