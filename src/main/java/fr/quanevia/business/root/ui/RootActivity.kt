/*
 * Hosts the app's main screen: four tab fragments stay alive in one container, and the bottom
 * navigation bar switches between them by hiding the current one and showing the chosen one.
 * activeFragment is the state that every display method shares. initializeNavigation sets it
 * during onCreate, before handleIntent first runs. Each intent, at launch or through onNewIntent,
 * goes through handleIntent. It first handles push-notification and deeplink extras, then picks a
 * tab or a home sub-tab from the "feed_tab" and "redirect" extras, and then strips those extras so
 * later handling does not repeat them. The activity also watches a blacklist preference, receives
 * EventBus events only while resumed, and shows an update dialog when AppVersionPresenter calls
 * onAppVersion.
 */
package fr.quanevia.business.root.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import com.activeandroid.rx.RxSelect
import com.afollestad.materialdialogs.MaterialDialog
import com.f2prateek.rx.preferences2.Preference
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.OpenPushNotificationTracker
import fr.quanevia.business.blacklisted.ui.BlacklistedActivity
import fr.quanevia.business.feed.events.RefreshFeedEvent
import fr.quanevia.business.feed.ui.HomeFragment
import fr.quanevia.business.interstitial.InterstitialPresenter
import fr.quanevia.business.notifications.jobs.SyncConfigurationsJob
import fr.quanevia.business.notifications.ui.notifications.NotificationCenterFragment
import fr.quanevia.business.post.events.CreatePostEvent
import fr.quanevia.business.post.ui.create.CreatePostActivity
import fr.quanevia.business.profile.events.OpenProfileEvent
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.business.profile.ui.profile.user.ProfileFragment
import fr.quanevia.business.rgpd.WelcomeActivity
import fr.quanevia.business.root.ui.version.AppVersionMvp
import fr.quanevia.business.root.ui.version.AppVersionPresenter
import fr.quanevia.business.topics.topics.SearchFragment
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.loadCircle
import fr.quanevia.jobs.AddProfilePictureJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Post
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.DeeplinkNavigationHelper
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.utils.UrlScheme
import fr.quanevia.ws.backend.services.push.OpenPushJob
import io.branch.referral.Branch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.parceler.Parcels
import rx.Subscription
import rx.schedulers.Schedulers

class RootActivity : BaseActivity(), AppVersionMvp.View {
  /**
   * Looks the view up again on every access, so it only works after setContentView in onCreate.
   */
  private val nav_view: BottomNavigationView get() = findViewById(R.id.nav_view)
  private lateinit var presenter: RootPresenter;
  val homeFragment: Fragment = HomeFragment.newInstance();
  private val searchFragment: Fragment = SearchFragment.newInstance();
  private val notificationCenterFragment: Fragment = NotificationCenterFragment.newInstance();
  /**
   * The fragments are built when the activity object is constructed, so DaoUser.getMe() is read
   * here before onCreate runs.
   */
  private val profileFragment: Fragment = ProfileFragment.newInstance(DaoUser.getMe().uid, "bottom_navigation", true)
  /**
   * Always one of the four tab fragments. Each display method hides it before showing its target
   * and then reassigns it.
   */
  private lateinit var activeFragment: Fragment;
  private lateinit var isBlacklisted: Preference<Boolean>
  private lateinit var appVersionPresenter: AppVersionPresenter
  private lateinit var dialog: MaterialDialog
  private lateinit var subscriptionUser: Subscription
  /**
   * Nullable so that onDestroy can dispose whatever plugModel subscribed.
   */
  private var blacklistDisposable: io.reactivex.disposables.Disposable? = null

  companion object {
    /**
     * Package.toString() includes the "package " prefix, so the key reads "package
     * fr.quanevia.business.root.ui.EXTRA_SCHEME". It only has to match between buildStartIntent and
     * handlePushNotification.
     */
    private val EXTRA_SCHEME = RootActivity::class.java.`package`.toString() + ".EXTRA_SCHEME"

    /**
     * The request code under which the older search screen (business.search.ui.main.SearchActivity, declared
     * nowhere; search is RootActivity's tab now) answered RESULT_OK to ask for a new post.
     */
    private const val SEARCH_ACTIVITY_RESULT = 4048

    /**
     * Clearing the task leaves this as the only activity in its task. The fade animation replaces
     * the default transition.
     */
    fun startOnTop(context: BaseActivity) {
      val intent = buildStartIntent(context, null)
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      context.startActivity(intent)
      context.overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
    }

    @JvmStatic
    fun startOnTopToClubs(context: Context) {
      val intent = buildStartIntent(context, null)
      // handleIntent reads "clubs" and selects the home tab with its clubs sub-tab.
      intent.putExtra("redirect", "clubs")
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      context.startActivity(intent)
    }

    @JvmStatic
    fun startOnTopToFollowingsPosts(context: Context) {
      val intent = buildStartIntent(context, null)
      // Both extras are set, but handleIntent checks "feed_tab" first, so the followings sub-tab
      // wins over the "redirect" value.
      intent.putExtra("redirect", "feed")
      intent.putExtra("feed_tab", "followings")
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      context.startActivity(intent)
    }

    /**
     * With a null scheme the intent carries no deeplink, and handlePushNotification then falls
     * back to the intent data, if there is any.
     */
    fun buildStartIntent(context: Context, scheme: UrlScheme?): Intent {
      val intent = Intent(context, RootActivity::class.java)
      if (scheme != null) {
        intent.putExtra(EXTRA_SCHEME, scheme)
      }
      return intent
    }
  }

  override fun doCrop(): Boolean {
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_root)
    // The layout must already be set before binding and before initializeNavigation looks up the
    // menu item views.
    ButterKnife.bind(this);
    presenter = RootPresenter(this);
    // The instance is not kept, so only its constructor has any effect.
    InterstitialPresenter(this)

    // This has to run before handleIntent. Setting selectedItemId there fires the navigation
    // listener, and its display methods read the lateinit activeFragment.
    initializeNavigation()

    plugModel()
    initBranch()

    appVersionPresenter = AppVersionPresenter(this)
    AppPreferences.onNewSession()
    handleIntent()

    // Creates the activity-scoped ViewModel now; the returned instance is not kept.
    ViewModelProvider(this)
        .get(RecommendedFragmentVisibilityViewModel::class.java)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Without setIntent, handleIntent would keep reading the intent the activity was first started
    // with.
    setIntent(intent)
    handleIntent()
  }

  private fun initializeNavigation() {
    val fragmentManager = supportFragmentManager
    val transaction = fragmentManager.beginTransaction()
    // After recreation the fragment manager restores fragments under these tags. Removing them
    // first stops stale copies from stacking in the container next to the new instances.
    for (tag in arrayOf("notifications", "search", "profile", "home")) {
      fragmentManager.findFragmentByTag(tag)?.let { transaction.remove(it) }
    }
    transaction.add(R.id.container, notificationCenterFragment, "notifications")
    transaction.hide(notificationCenterFragment)
    transaction.add(R.id.container, searchFragment, "search")
    transaction.hide(searchFragment)
    transaction.add(R.id.container, profileFragment, "profile")
    transaction.hide(profileFragment)
    // Home is added last and never hidden, so it is the only visible tab at first.
    transaction.add(R.id.container, homeFragment, "home")
    transaction.commit()
    activeFragment = homeFragment;

    val navView: BottomNavigationView = findViewById(R.id.nav_view)
    navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

    // A null tint lets the icons, including the custom profile and post layouts, keep their own
    // colours.
    navView.itemIconTintList = null

    val menuView: BottomNavigationMenuView =
        nav_view.getChildAt(0) as BottomNavigationMenuView

    //get profile picture from main menu
    var profileView = menuView.getChildAt(4) as BottomNavigationItemView
    // Replaces the item's default children with the inflated layout. The select and unselect
    // methods later expect this layout at child 0.
    profileView.removeAllViews()
    var profileLayout: View = LayoutInflater.from(this).inflate(
        R.layout.bottom_navigation_profile_layout, menuView, false);
    var picture = profileLayout.findViewById<ImageView>(R.id.picture)
    picture.loadCircle(DaoUser.getMe().picture);
    profileView.addView(profileLayout)

    //get second position of menu to update create post picto
    var createPostView = menuView.getChildAt(2) as BottomNavigationItemView
    createPostView.removeAllViews()
    var createPostLayout: View = LayoutInflater.from(this).inflate(
        R.layout.bottom_navigation_create_post_layout, menuView, false);
    createPostView.addView(createPostLayout)

    // Loads the picture again asynchronously from the database row of the current session's user.
    setProfilePicture()
  }

  fun showBadgeNotification() {
    // No badge is shown while the notification centre is already the visible tab.
    if (activeFragment == notificationCenterFragment)
      return
    var _bottomnavigation = findViewById<BottomNavigationView>(R.id.nav_view)
    var badgeDrawable = _bottomnavigation.getOrCreateBadge(R.id.navigation_notifications);
    badgeDrawable.isVisible = true
    badgeDrawable.backgroundColor = ContextCompat.getColor(this, R.color.badges);
  }

  fun hideBadgeNotification() {
    var _bottomnavigation = findViewById<BottomNavigationView>(R.id.nav_view)
    var badgeDrawable = _bottomnavigation.getOrCreateBadge(R.id.navigation_notifications);
    badgeDrawable.isVisible = false
  }

  /**
   * Returning true marks the tapped item as selected.
   */
  private val mOnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
      // activityViewModels scope: every lookup with this activity returns the same
      // NavigationViewModel.
      val model = ViewModelProvider(this@RootActivity).get(NavigationViewModel::class.java)
      when (item.itemId) {
        R.id.navigation_home -> {
          displayHome();
          model.navigateTo(NavigationViewModel.BottomNavigationTab.HOME)
          return true
        }
        R.id.navigation_search -> {
          displaySearch()
          model.navigateTo(NavigationViewModel.BottomNavigationTab.SEARCH)
          return true
        }
        R.id.navigation_profile -> {
          displayProfile();
          model.navigateTo(NavigationViewModel.BottomNavigationTab.PROFILE)
          return true
        }
        R.id.navigation_notifications -> {
          displayNotificationCenter()
          model.navigateTo(NavigationViewModel.BottomNavigationTab.NOTIFICATIONS)
          return true
        }
        R.id.navigation_post -> {
          CreatePostActivity.startCommunity(this@RootActivity);
          // Returning false keeps the bar's selection on the current tab while CreatePostActivity
          // opens on top.
          return false
        }
      }
      return false
    }
  }

  private fun handleIntent() {
    handlePushNotification()

    if (intent.hasExtra("feed_tab") && intent.getStringExtra("feed_tab") == "followings") {
      // Removed here because clearNotificationExtras does not remove "feed_tab".
      intent.removeExtra("feed_tab");
      nav_view.selectedItemId = R.id.navigation_home;
      val model = ViewModelProvider(this).get(NavigationViewModel::class.java)
      model.navigateToHomeTab(NavigationViewModel.HomeTab.HOME_TAB_FRIENDS)
    } else if (intent.hasExtra("redirect")) {
      // An unknown or null value matches no branch and leaves the tab unchanged. For example,
      // "topics" selects the search tab.
      when (intent.getStringExtra("redirect")) {
        "topics" -> nav_view.selectedItemId = R.id.navigation_search;
        "feed" -> {
          nav_view.selectedItemId = R.id.navigation_home;
          val model = ViewModelProvider(this).get(NavigationViewModel::class.java)
          model.navigateToHomeTab(NavigationViewModel.HomeTab.HOME_TAB_FOR_ME)
        }
        "clubs" -> {
          nav_view.selectedItemId = R.id.navigation_home;
          val model = ViewModelProvider(this).get(NavigationViewModel::class.java)
          model.navigateToHomeTab(NavigationViewModel.HomeTab.HOME_TAB_CLUBS)
        }
        "notifications" -> nav_view.selectedItemId = R.id.navigation_notifications
      }
    }

    // Runs after all handling so that a later pass over this intent does not run the deeplink or
    // redirect again.
    clearNotificationExtras()
  }

  private fun displayHome() {
    unselectProfilePicture()
    // Tapping home while it is already the resumed tab scrolls it back to the top instead of
    // running a transaction.
    if (activeFragment == homeFragment && homeFragment.isResumed) {
      (homeFragment as HomeFragment).backToTop()
    } else {
      val fm = supportFragmentManager
      var transaction = fm.beginTransaction()
      transaction.hide(activeFragment);
      transaction.show(homeFragment);
      transaction.commit()
      activeFragment = homeFragment;
    }
  }

  private fun displaySearch() {
    unselectProfilePicture()
    val fm = supportFragmentManager
    var transaction = fm.beginTransaction()
    transaction.hide(activeFragment);
    transaction.show(searchFragment);
    transaction.commit()
    activeFragment = searchFragment;
  }

  private fun displayNotificationCenter() {
    unselectProfilePicture()
    // Opening the notification centre asks the presenter to reset the badge count.
    presenter.resetBadge();
    val fm = supportFragmentManager
    var transaction = fm.beginTransaction()
    transaction.hide(activeFragment);
    transaction.show(notificationCenterFragment);
    transaction.commit()
    activeFragment = notificationCenterFragment;
  }

  private fun displayProfile() {
    // Only the profile tab gets the red ring. Every other display method resets the picture's
    // background to white.
    selectProfilePicture()
    var fm = supportFragmentManager
    var transaction = fm.beginTransaction()
    transaction.hide(activeFragment);
    transaction.show(profileFragment);
    transaction.commit()
    activeFragment = profileFragment;
  }

  private fun handlePushNotification() {
    if (intent.hasExtra("push_aggregate_id")) {
      // -1 is the fallback for a missing or non-int extra, and in that case nothing is removed.
      val aggregatedId = intent.getIntExtra("push_aggregate_id", -1)
      if (aggregatedId != -1) {
        QuaneviaApplication.getInstance().pushMgr.removePushAggregate(aggregatedId)
      }
    }

    // An explicit scheme extra takes precedence over the intent data. If neither is present, no
    // redirect happens.
    if (intent.getParcelableExtra<Parcelable>(EXTRA_SCHEME) != null) {
      DeeplinkNavigationHelper.redirect(this, (intent.getParcelableExtra(EXTRA_SCHEME) as UrlScheme).uri, "notif")
    } else if (intent.data != null) {
      DeeplinkNavigationHelper.redirect(this, intent.data, "notif")
    }

    if (intent.hasExtra("push_retention_id")) {
      val retentionId = intent.getStringExtra("push_retention_id")
      if (retentionId != null) {
        // A null retention id sends no OpenPushJob.
        JobMgr.getMgr().addJobInBackground(OpenPushJob(retentionId))
      }
    }

    if (intent.hasExtra("notif_type")) {
      val notifType = intent.getStringExtra("notif_type")
      // Only the tracker's constructor runs; the object is not kept.
      OpenPushNotificationTracker(notifType)
    }
  }

  private fun clearNotificationExtras() {
    intent.removeExtra(EXTRA_SCHEME)
    intent.data = null
    intent.removeExtra("push_aggregate_id")
    intent.removeExtra("push_retention_id")
    intent.removeExtra("redirect")
  }

  override fun onDestroy() {
    // subscriptionUser is assigned by setProfilePicture during onCreate.
    subscriptionUser.unsubscribe()
    blacklistDisposable?.dispose()
    super.onDestroy()

    // Removes the stored blacklist flag from the preferences once the activity is torn down.
    isBlacklisted.delete()
  }

  override fun onResume() {
    super.onResume()
    // Registering in onResume and unregistering in onPause means the @Subscribe methods only
    // receive events while the screen is in the foreground.
    EventBus.getDefault().register(this)
    JobMgr.getMgr().addJobInBackground(SyncConfigurationsJob())
    appVersionPresenter.onResume()
  }

  override fun onPause() {
    super.onPause()
    EventBus.getDefault().unregister(this)
    appVersionPresenter.onPause()
  }

  override fun onBackPressed() {
    // The presenter handles back first. If it does not, a non-home tab goes back to home, and only
    // home lets the activity finish.
    if (!presenter.back()) {
      if (activeFragment != homeFragment) {
        nav_view.selectedItemId = R.id.navigation_home;
      } else {
        super.onBackPressed()
      }
    }
  }

  private fun plugModel() {
    isBlacklisted = AppPreferences.getRxSharedPreferences().getBoolean("wm_is_blacklisted");
    // The preference observable emits its current value on subscribe, so a user who is already
    // blacklisted is sent to BlacklistedActivity at once, and again on every later true value.
    blacklistDisposable = isBlacklisted.asObservable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { if (it) BlacklistedActivity.start(this@RootActivity) }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun openProfileEvent(event: OpenProfileEvent) {
    ProfileActivity.startMyProfile(this)
  }

  override fun pictureTaken(urlAvatar: String?) {
    JobMgr.getMgr().addJobInBackground(AddProfilePictureJob(urlAvatar!!))
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun createPostEvent(event: CreatePostEvent) {
    val params3 = hashMapOf<String, Any?>()
    params3["from"] = event.from
    params3["type"] = event.type
    // The event's picture and local flags pick which creation screen opens.
    createPost(event.picture(), event.local())
  }

  private fun createPost(picture: Boolean, local: Boolean) {
    // A local post ignores the picture flag. Otherwise the community screen gets both flags, with
    // local false.
    if (local) {
      CreatePostActivity.startLocal(this)
    } else {
      CreatePostActivity.startCommunity(this, picture, local)
    }
  }

  override fun onAppVersion(title: String, description: String) {
    // Dismisses any previous dialog so that at most one update dialog is showing.
    if (::dialog.isInitialized) dialog.dismiss();
    var _builder = MaterialDialog.Builder(this)
    _builder.title(title)
    _builder.content(description)
    _builder.cancelable(true)
    _builder.positiveText(R.string.download)
    // The positive button opens the Play Store.
    _builder.onPositive { _, _ ->
      GeneralUtils.openPlayStore(this@RootActivity);
    };
    dialog = _builder.build();
    dialog.show();
  }

  private fun initBranch() {
    val branch = Branch.getInstance()
    val referringParams = branch.latestReferringParams
    var url: Uri? = null
    try {
      // The dollar sign is escaped, so the key is the literal "$deeplink_path". A missing key
      // throws JSONException, and null params or a null string throw NullPointerException. Either
      // way url stays null and no redirect happens.
      url = Uri.parse(referringParams.getString("\$deeplink_path"))
    } catch (e: NullPointerException) {
    } catch (e: JSONException) {
    }

    if (url != null)
      DeeplinkNavigationHelper.redirect(this, url, "notif")
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, _data: Intent?) {
    super.onActivityResult(requestCode, resultCode, _data)
    if (requestCode == SEARCH_ACTIVITY_RESULT && resultCode == RESULT_OK) {
      //new activity delay
      val handler = Handler()
      // Waits 500 ms before opening the community post screen with picture and local both false.
      handler.postDelayed({ createPost(false, false) }, 500)
    }
    // A RESULT_OK for request 4049 with data unwraps the "post" extra into a Post and posts it to
    // the feed as a POST item.
    if (resultCode == RESULT_OK && requestCode == 4049 && _data != null) {
      val data = _data.getParcelableExtra<Parcelable>("post")
      val post = Parcels.unwrap<Post>(data)
      EventBus.getDefault().post(RefreshFeedEvent(Item(post, ItemType.POST)))
    }
  }

  fun requestGdpr() {
    // Opens WelcomeActivity for the consent flow.
    WelcomeActivity.start(this)
  }

  private fun selectProfilePicture() {
    val menuView: BottomNavigationMenuView = nav_view.getChildAt(0) as BottomNavigationMenuView

    var profileView = menuView.getChildAt(4) as BottomNavigationItemView
    // Child 0 is the layout that initializeNavigation inflated into the profile item.
    val picture  = profileView.getChildAt(0).findViewById<ImageView>(R.id.picture)
    picture.setBackgroundResource(R.drawable.circle_stroke_red)
  }

  private fun unselectProfilePicture() {
    val menuView: BottomNavigationMenuView = nav_view.getChildAt(0) as BottomNavigationMenuView

    var profileView = menuView.getChildAt(4) as BottomNavigationItemView
    val picture  = profileView.getChildAt(0).findViewById<ImageView>(R.id.picture)
    picture.setBackgroundResource(R.color.white)
  }

  private fun setProfilePicture() {
    val query = RxSelect.from(DaoUser::class.java)
    // Matches the row whose uuid equals the session uid.
    query.where("uuid = ?", SessionUtils.getUid())

    // The query runs on a new thread, and the result is handled on the main thread, where the
    // views are touched.
    subscriptionUser = query.executeSingle()
        .subscribeOn(Schedulers.newThread())
        .observeOn(com.activeandroid.rxschedulers.AndroidSchedulers.mainThread())
        .subscribe { daoUser ->
          if (daoUser != null) {
            val menuView: BottomNavigationMenuView = nav_view.getChildAt(0) as BottomNavigationMenuView

            var profileView = menuView.getChildAt(4) as BottomNavigationItemView
            val picture  = profileView.getChildAt(0).findViewById<ImageView>(R.id.picture)
            val picture2  = picture.findViewById<ImageView>(R.id.picture)
            // Draws the picture as a circle using DaoUser.getMe().
            picture2.loadCircle(DaoUser.getMe().picture);
          }
        }
  }
}
