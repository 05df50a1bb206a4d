/*
 * Shows one club's screen: a collapsing header with the club's details, a settings popup whose
 * entries depend on the user's role, and a two-tab pager for posts and members. onCreate reads the
 * intent extras and builds a ClubPresenter that receives this activity as its ClubMvp.View. The
 * overrides below then fill the header, set the menu for the role, show dialogs and, through
 * loadFeed, create the pager. EventBus events and results from started activities are passed on to
 * the presenter or to the posts fragment, and the binder, presenter and bus registration are
 * released in onDestroy.
 */
package fr.quanevia.business.network.ui.club

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.cards.feed.JoinClubEvent
import fr.quanevia.business.network.events.LeavingClubScreen
import fr.quanevia.business.network.jobs.ProspectsInvitedEvent
import fr.quanevia.business.network.ui.create.CreateClubActivity
import fr.quanevia.club.presentation.invite.ClubInviteActivity
import fr.quanevia.business.post.events.CreatePostEvent
import fr.quanevia.business.post.ui.create.CreatePostActivity
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.extensions.views.spaced
import fr.quanevia.models.Club
import fr.quanevia.utils.Constants
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.glide.GlideApp
import java.util.TreeMap
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

class ClubActivity : BaseActivity(), ClubMvp.View {

    @BindView(R.id.overall) lateinit var overall: CoordinatorLayout
    @BindView(R.id.pager) lateinit var pager: ViewPager
    @BindView(R.id.tabs) lateinit var tabs: TabLayout
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.settings) lateinit var settings: ImageView
    @BindView(R.id.app_bar_layout) lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.clubImage) lateinit var clubImage: ImageView
    @BindView(R.id.club_name) lateinit var clubName: TextView
    @BindView(R.id.created_by) lateinit var createdBy: TextView
    @BindView(R.id.topic_layout) lateinit var topicLayout: LinearLayout
    @BindView(R.id.topic) lateinit var topic: TextView
    @BindView(R.id.membersCountView) lateinit var membersCountView: TextView
    @BindView(R.id.postsCountView) lateinit var postsCountView: TextView
    @BindView(R.id.city_layout) lateinit var cityLayout: LinearLayout
    @BindView(R.id.created_in) lateinit var cityTextView: TextView
    @BindView(R.id.metadata_layout) lateinit var metadataLayout: LinearLayout

    /**
     * Assigned only in loadFeed, so displayJoin, displayShare and the 4049 result branch throw
     * UninitializedPropertyAccessException if they run before loadFeed.
     */
    lateinit var adapter: PagerAdapter
    lateinit var from: String

    private var unbinder: Unbinder? = null
    private var presenter: ClubPresenter? = null
    private var club: Club? = null
    private var clubId: String? = null
    private var recommendedReason: String? = null
    private var dialog: MaterialDialog? = null
    private var popup: PopupMenu? = null
    private var expanded: Boolean = false

    /**
     * Order matters: views must be bound before initView uses them, extras must be parsed before
     * the presenter is built from them, and the popup must exist before init() can trigger the
     * role methods that use popup!!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club)
        unbinder = ButterKnife.bind(this)
        parseExtras()
        initView()
        presenter!!.init()
        EventBus.getDefault().register(this)
    }

    /**
     * Each start overload sets either EXTRA_CLUB or EXTRA_CLUB_ID, so one of club and clubId is
     * left unset here and the presenter gets both values.
     */
    private fun parseExtras() {
        from = intent.getStringExtra("fr.quanevia.FROM")
        recommendedReason = intent.getStringExtra("fr.quanevia.RECOMMENDED_REASON")
        club = Parcels.unwrap(intent.getParcelableExtra<Parcelable>("fr.quanevia.EXTRA_CLUB"))
        clubId = intent.getStringExtra("fr.quanevia.EXTRA_CLUB_ID")
    }

    private fun initView() {
        presenter = ClubPresenter(this, from, club, clubId, recommendedReason)

        GeneralUtils.setupHideKeyBoard(this, overall)

        // The offset i runs from 0 when fully expanded to -totalScrollRange when collapsed. With a
        // range of 300 and i = -150, offset is 0.5, so the metadata and author line fade to half
        // opacity; at full collapse they reach 0.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                expanded = (i == 0)
                val offset = Math.abs(i).toFloat() / appBarLayout.totalScrollRange.toFloat()
                metadataLayout.alpha = (1 - offset)
                createdBy.alpha = (1 - offset)
            }
        })

        // Anchored to the settings icon; which entries are visible is decided later by isAdmin,
        // isMember, isNotMember or isBanned.
        popup = PopupMenu(this, settings)
        popup!!.inflate(R.menu.menu_club)
        popup!!.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_club_invite -> presenter!!.onShare()
                R.id.action_club_join -> presenter!!.onJoin()
                R.id.action_club_leave -> presenter!!.onLeave()
                R.id.action_club_parameters -> presenter!!.onParametersClicked()
                R.id.action_club_dissolve -> presenter!!.onDissolve()
                else -> throw Error("Unknown menu entry")
            }
            false
        }
        // Sends the toolbar's up arrow through onBackPressed, so it also posts LeavingClubScreen.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Views are unbound and the presenter is released before unregistering from EventBus and
     * calling super.
     */
    override fun onDestroy() {
        unbinder!!.unbind()
        presenter!!.onDestroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Tab 1 is the members page and tab 0 the posts page, matching PagerAdapter.getItem.
     */
    @OnClick(R.id.club_brivodex) fun membersClicked() {
        tabs.getTabAt(1)?.select()
    }

    @OnClick(R.id.club_posts) fun postsClicked() {
        tabs.getTabAt(0)?.select()
    }

    /**
     * Invited prospects change the club's data, so the presenter is asked to fetch the club again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun addMembers(event: ProspectsInvitedEvent) = presenter!!.fetchClub()
    @Subscribe(threadMode = ThreadMode.MAIN) fun joinClub(event: JoinClubEvent) = presenter!!.onJoin()

    // region Displays
    private fun displayJoin() {
        // The safe call makes this a no-op while the posts fragment has not been created yet.
        adapter.clubPostsFragment?.displayJoin()
    }

    private fun displayShare() {
        adapter.clubPostsFragment?.displayShare()
    }

    /**
     * Each role method shows a different set of entries: admin gets parameters and dissolve,
     * member gets leave, non-member gets join, and banned gets none.
     */
    override fun isAdmin() {
        displayShare()
        popup!!.menu.findItem(R.id.action_club_parameters).isVisible = true
        popup!!.menu.findItem(R.id.action_club_join).isVisible = false
        popup!!.menu.findItem(R.id.action_club_leave).isVisible = false
        popup!!.menu.findItem(R.id.action_club_dissolve).isVisible = true
    }

    override fun isMember() {
        displayShare()
        popup!!.menu.findItem(R.id.action_club_parameters).isVisible = false
        popup!!.menu.findItem(R.id.action_club_join).isVisible = false
        popup!!.menu.findItem(R.id.action_club_leave).isVisible = true
        popup!!.menu.findItem(R.id.action_club_dissolve).isVisible = false
    }

    override fun isNotMember() {
        displayJoin()
        popup!!.menu.findItem(R.id.action_club_parameters).isVisible = false
        popup!!.menu.findItem(R.id.action_club_join).isVisible = true
        popup!!.menu.findItem(R.id.action_club_leave).isVisible = false
        popup!!.menu.findItem(R.id.action_club_dissolve).isVisible = false
    }

    /**
     * A banned user also gets a blocking dialog whose only button closes the screen.
     */
    override fun isBanned() {
        displayShare()
        popup!!.menu.findItem(R.id.action_club_parameters).isVisible = false
        popup!!.menu.findItem(R.id.action_club_join).isVisible = false
        popup!!.menu.findItem(R.id.action_club_leave).isVisible = false
        popup!!.menu.findItem(R.id.action_club_dissolve).isVisible = false

        // Warning dialog
        val builder = MaterialDialog.Builder(this)
        builder.content(R.string.club_blocked_dialog_content)
        // Not cancelable, so OK, which calls finish(), is the only way to dismiss it.
        builder.cancelable(false)
        builder.positiveText(R.string.ok_capitalize)
        builder.onPositive { _, _ -> finish() }
        builder.build().show()
    }

    override fun displayPicture(pictureUrl: String?) {
        // The image is center-cropped first, then tinted with the overlay color so the header text
        // stays readable.
        GlideApp.with(this).load(pictureUrl).transform(
                CenterCrop(),
                ColorFilterTransformation(ContextCompat.getColor(this, R.color.group_image_overlay))
        ).into(clubImage)
    }

    override fun displayMembers(membersCount: Int?) {
        // A null count sets the text to null, leaving the view empty, unlike displayPostsCount
        // which shows 0.
        membersCountView.text = membersCount?.spaced()
    }

    override fun displayCity(city: String?) {
        // A null, empty or whitespace-only city hides the whole city row.
        if (city.isNullOrBlank()) cityLayout.visibility = View.GONE
        else {
            cityTextView.text = city
            cityLayout.visibility = View.VISIBLE
        }
    }

    override fun displayTopics(topics: TreeMap<String, String>) {
        if (topics.isEmpty()) topicLayout.visibility = View.GONE
        else {
            topicLayout.visibility = View.VISIBLE
            // Only one topic is shown: the value for the smallest key in the map's sorted order;
            // keys "a" and "b" show the value for "a".
            topic.text = topics.firstEntry().value
        }
    }

    override fun openParameters(club: Club) {
        CreateClubActivity.startEditing(this, club)
    }

    /**
     * An indeterminate, non-cancelable progress dialog. It is stored in the same dialog field that
     * askDissolve uses, so stopLoading and onPause dismiss whichever of the two was shown last.
     */
    override fun loading() {
        val builder = MaterialDialog.Builder(this)
        builder.progress(true, -1)
        builder.content(R.string.loading)
        builder.cancelable(false)
        dialog = builder.build()
        dialog!!.show()
    }

    override fun displayName(name: String?) {
        clubName.text = name
    }

    override fun displayCreatedBy(firstName: String?) {
        createdBy.text = resources.getString(R.string.club_created_by, firstName)
    }

    override fun stopLoading() {
        if (dialog?.isShowing == true) dialog!!.dismiss()
    }

    /**
     * Reports the dissolution to the caller as RESULT_OK with the RESULT_CLUB_DISSOLVED flag set
     * to true.
     */
    override fun finishDissolving() {
        val intent = Intent()
        intent.putExtra(Constants.RESULT_CLUB_DISSOLVED, true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun shareClub(club: Club) {
        ClubInviteActivity.start(this, club)
    }

    override fun askDissolve() {
        val builder = MaterialDialog.Builder(this)
        builder.title(R.string.warning)
        builder.content(R.string.club_dissolve_dialog_content)
        builder.cancelable(true)
        builder.negativeText(R.string.cancel)
        builder.negativeColor(resources.getColor(R.color.red))
        builder.positiveText(R.string.ok_capitalize)
        builder.positiveColor(resources.getColor(R.color.red))
        builder.onPositive { _, _ -> presenter!!.onDissolveAccepted() }
        dialog = builder.build()
        dialog!!.show()
    }

    /**
     * Stores the loaded club before building the adapter, because getItem wraps this.club into
     * each fragment's arguments.
     */
    override fun loadFeed(club: Club) {
        this.club = club
        adapter = PagerAdapter(supportFragmentManager)
        pager.adapter = adapter
        tabs.setupWithViewPager(pager)
    }

    override fun displayPostsCount(postCount: Int?) {
        postsCountView.text = (postCount ?: 0).spaced()
    }

    override fun openAuthorProfile(authorUuid: String?) {
        // authorUuid must be non-null here; the !! throws otherwise.
        ProfileActivity.startProfile(this, authorUuid!!, false)
    }

    override fun requestUserInformation() {
        RequestInformationActivity.start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request code 4039 returns an updated club in EXTRA_CLUB, which is passed to the
        // presenter.
        if (resultCode == Activity.RESULT_OK && requestCode == 4039 && intent != null) {
            val club: Club = Parcels.unwrap(intent.getParcelableExtra<Parcelable>("fr.quanevia.EXTRA_CLUB"))
            presenter!!.onParametersUpdated(club)
        }
        // For 4049 the result goes to the posts fragment first and then the presenter is told a
        // post was created; both are skipped if the posts fragment does not exist yet.
        if (resultCode == Activity.RESULT_OK && requestCode == 4049 && intent != null) {
            if (adapter.clubPostsFragment != null) {
                adapter.clubPostsFragment!!.onActivityResult(requestCode, resultCode, intent)
                presenter!!.postCreated()
            }
        }
    }

    /**
     * Dismisses whichever loading or dissolve dialog is stored, so none is left showing while the
     * activity is paused.
     */
    override fun onPause() {
        super.onPause()
        if (dialog?.isShowing == true) dialog!!.dismiss()
    }
    // endregion

    @OnClick(R.id.settings) fun settings() {
        popup!!.show()
    }

    @OnClick(R.id.created_by) fun createdByClicked() {
        presenter!!.authorClicked()
    }

    /**
     * The bus event only notifies the presenter; opening the editor for a given club is done by
     * the createPost(club) override below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun createPost(event: CreatePostEvent) {
        presenter!!.createPost()
    }

    override fun createPost(club: Club) {
        CreatePostActivity.startClub(this, club)
    }

    /**
     * Posts the current club, which is still null if the screen was started by id and loadFeed has
     * not run, then finishes without calling super.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(LeavingClubScreen(club))
        finish()
    }

    /**
     * Keeps a reference to the posts fragment so the activity can forward join/share display calls
     * and activity results to it.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        var clubPostsFragment: ClubPostsFragment? = null
            private set

        override fun getItem(i: Int): Fragment {
            val fragment: Fragment
            val extras = Bundle()
            // Each call wraps the club as it is at that moment, so both pages get the club stored
            // by loadFeed.
            extras.putParcelable("club", Parcels.wrap(club))
            if (i == 0) {
                // The posts fragment is created once and reused on later calls for position 0.
                if (clubPostsFragment == null) {
                    clubPostsFragment = ClubPostsFragment()
                    clubPostsFragment!!.arguments = extras
                }
                fragment = clubPostsFragment!!
            } else {
                fragment = ClubMembersFragment()
                fragment.arguments = extras
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) resources.getString(R.string.tab_title_club_publications) else resources.getString(R.string.tab_title_club_brivodex)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // After state restoration the state adapter can bring back fragments without calling
            // getItem, so the posts fragment is captured again here to keep clubPostsFragment
            // pointing at the one on screen.
            val item = super.instantiateItem(container, position)
            if (position == 0 && item is ClubPostsFragment) clubPostsFragment = item
            return item
        }

        override fun getCount(): Int {
            return 2
        }
    }

    companion object {
        /**
         * Both overloads start the screen for result with request code 4041; this one passes the
         * full club, the other only its id.
         */
        fun start(activity: Activity, club: Club, fromButton: String, recommendedReason: String?) {
            val intent = Intent(activity, ClubActivity::class.java)
            intent.putExtra("fr.quanevia.FROM", fromButton)
            // Left out when null, so parseExtras then reads a null recommended reason.
            if (recommendedReason != null) intent.putExtra("fr.quanevia.RECOMMENDED_REASON", recommendedReason)
            intent.putExtra("fr.quanevia.EXTRA_CLUB", Parcels.wrap(club))
            activity.startActivityForResult(intent, 4041)
        }

        fun start(activity: Activity, clubId: String, fromButton: String) {
            val intent = Intent(activity, ClubActivity::class.java)
            intent.putExtra("fr.quanevia.FROM", fromButton)
            intent.putExtra("fr.quanevia.EXTRA_CLUB_ID", clubId)
            activity.startActivityForResult(intent, 4041)
        }
    }
}
