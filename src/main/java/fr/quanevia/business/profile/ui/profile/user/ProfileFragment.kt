/*
 * Shows a user's profile screen, either the signed-in user's own profile or another user's.
 * onCreateView binds the views, queues a background user sync and picks a presenter by comparing
 * the profile's userId with the session uid. The presenter then drives the screen by calling the
 * public display, show and update methods here. The embedded child layouts call back through the
 * listener interfaces, and most of those callbacks start another activity with the host activity
 * cast to BaseActivity. The fragment registers with EventBus when its view is created and
 * unregisters in onDestroy, so relative-related events reach it while it lives.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.OpenMomProfileTracker
import fr.quanevia.business.activities.ui.ActivitiesActivity
import fr.quanevia.business.feed.events.RefreshGalleryEvent
import fr.quanevia.business.gallery.ui.GalleryActivity
import fr.quanevia.business.gamification.ui.GamificationActivity
import fr.quanevia.business.location.LocationActivity
import fr.quanevia.business.messaging.data.Conversation
import fr.quanevia.business.messaging.ui.conversation.ConversationActivity
import fr.quanevia.business.post.ui.create.CreatePostActivity
import fr.quanevia.business.profile.ui.badges.BadgesActivity
import fr.quanevia.business.profile.ui.pictures.PicturesActivity
import fr.quanevia.business.profile.ui.profile.follow.FollowersActivity
import fr.quanevia.business.profile.ui.profile.follow.FollowingActivity
import fr.quanevia.business.profile.ui.profile.relatives.RelativesAdapter
import fr.quanevia.business.settings.ui.EditRelativeActivity
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity
import fr.quanevia.dao.Badge
import fr.quanevia.extensions.views.asPoints
import fr.quanevia.extensions.views.hide
import fr.quanevia.extensions.views.hideAll
import fr.quanevia.extensions.views.loadCircle
import fr.quanevia.extensions.views.set
import fr.quanevia.extensions.views.show
import fr.quanevia.extensions.views.showWithoutBounce
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.IsTryingUpdateEvent
import fr.quanevia.jobs.user.SyncUserJob
import fr.quanevia.models.Picture
import fr.quanevia.models.Post
import fr.quanevia.models.Relative
import fr.quanevia.models.UserFollow
import fr.quanevia.models.UserMap
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.settings.presentation.SettingsActivity
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.ReportUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.utils.UIUtils

import java.util.ArrayList


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

/**
 * Expects arguments built by newInstance. The userId read from them decides which presenter is
 * used and is passed to most navigation calls.
 */
class ProfileFragment : Fragment(), BadgesLayout.BadgesListener, CityLayout.CityListener,
  ProfileGalleryLayout.ProfileGalleryListener, ProfileFollowersLayout.ProfileFollowersListener,
  ProfileFollowingLayout.ProfileFollowersListener, ProfileInteractionsLayout.ProfileInteractionsListener,
  BioLayout.BioListener {
  /**
   * Looked up on every access through requireView, so it only works while the fragment has a view;
   * outside that window requireView throws.
   */
  private val profile_snooze_notifications: ImageView get() = requireView().findViewById(R.id.profile_snooze_notifications)

  /**
   * Origin label from the arguments, forwarded only to OpenMomProfileTracker when another user's
   * profile is opened.
   */
  private var from: String? = null

  @BindView(R.id.firstname) lateinit var firstname: TextView
  @BindView(R.id.username) lateinit var username: TextView
  @BindView(R.id.picture) lateinit var picture: ImageView

  private var userId: String? = null
  /**
   * Cached by displayPoints so onPointsClicked can pass the current total to GamificationActivity;
   * it stays 0 until the presenter reports points.
   */
  private var points = 0
  /**
   * When true, initViews hides both back buttons and shows the bookmark, and onCreateView skips
   * the scroll-driven toolbar animation.
   */
  private var isBottomNavigation = false
  /**
   * Assigned once in onCreateView; the safe calls below stay no-ops before that.
   */
  private var presenter: ProfileMvp.Presenter? = null

  @BindView(R.id.toolbar) lateinit var toolbar: RelativeLayout
  @BindView(R.id.scrollView) lateinit var scrollView: NestedScrollView
  @BindView(R.id.toolbarBackButton) lateinit var toolbarBackButton: ImageView
  @BindView(R.id.bookmark) lateinit var bookmark: ImageView
  @BindView(R.id.memberSince) lateinit var memberSince: TextView
  @BindView(R.id.pointsTextView) lateinit var pointsTextView: TextView

  @BindView(R.id.overall) lateinit var overall: CoordinatorLayout

  @BindView(R.id.actionsLayout) lateinit var actionsLayout: LinearLayout
  @BindView(R.id.actionsLimit) lateinit var actionsLimit: View

  @BindView(R.id.bio) lateinit var bio: BioLayout
  @BindView(R.id.badges) lateinit var badges: BadgesLayout
  @BindView(R.id.age) lateinit var age: AgeLayout
  @BindView(R.id.city) lateinit var city: CityLayout
  @BindView(R.id.cityAgeLayout) lateinit var cityAgeLayout: RelativeLayout

  @BindView(R.id.relatives) lateinit var relatives: RecyclerView
  private var relativesAdapter: RelativesAdapter? = null
  @BindView(R.id.addRelative) lateinit var addRelative: RelativeLayout
  @BindView(R.id.addRelativeBack) lateinit var addRelativeBack: ImageView
  @BindView(R.id.addChild) lateinit var addChild: CardView
  @BindView(R.id.addPregnant) lateinit var addPregnant: CardView
  @BindView(R.id.addIsTrying) lateinit var addIsTrying: CardView
  @BindView(R.id.addPartner) lateinit var addPartner: CardView
  @BindView(R.id.addPet) lateinit var addPet: CardView
  @BindView(R.id.family) lateinit var family: LinearLayout
  @BindView(R.id.familyCount) lateinit var familyCount: TextView
  @BindView(R.id.familyEmpty) lateinit var familyEmpty: LinearLayout

  @BindView(R.id.gallery) lateinit var gallery: ProfileGalleryLayout
  @BindView(R.id.interactions) lateinit var interactions: ProfileInteractionsLayout

  @BindView(R.id.followers) lateinit var followers: ProfileFollowersLayout
  @BindView(R.id.following) lateinit var following: ProfileFollowingLayout

  @BindView(R.id.demandLayout) lateinit var demandLayout: RelativeLayout
  @BindView(R.id.demandIcn) lateinit var demandIcn: ImageView
  @BindView(R.id.mute) lateinit var mute: ImageView
  @BindView(R.id.demandText) lateinit var demandText: TextView

  @BindView(R.id.settings) lateinit var settings: ImageView
  @BindView(R.id.more) lateinit var more: ImageView
  @BindView(R.id.edit) lateinit var edit: ImageView
  @BindView(R.id.save) lateinit var save: TextView
  @BindView(R.id.privateView) lateinit var privateView: ImageView
  @BindView(R.id.menu) lateinit var menu: RelativeLayout
  @BindView(R.id.menuHolder) lateinit var menuHolder: CardView
  @BindView(R.id.menuBack) lateinit var menuBack: ImageView
  @BindView(R.id.menuBlock) lateinit var menuBlock: TextView
  @BindView(R.id.menuUnblock) lateinit var menuUnblock: TextView

  @BindView(R.id.secondSettings) lateinit var secondSettings: ImageView
  @BindView(R.id.secondMore) lateinit var secondMore: ImageView
  @BindView(R.id.secondEdit) lateinit var secondEdit: ImageView
  @BindView(R.id.secondFirstname) lateinit var secondFirstname: TextView
  @BindView(R.id.secondToolbarBackButton) lateinit var secondToolbarBackButton: ImageView
  @BindView(R.id.secondPicture) lateinit var secondPicture: ImageView

  /**
   * Reads the keys written by newInstance. When viewing another user's profile, userId must be
   * present, because that branch of onCreateView dereferences it with !!.
   */
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    arguments?.let {
      val getUserId = it.getString("userId")
      userId = getUserId
      from = it.getString("from")
      isBottomNavigation = it.getBoolean("isBottomNavigation")
    }
  }

  /**
   * ButterKnife.bind must run before presenter!!.init(), because any display method the presenter
   * calls touches the bound lateinit views.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
    val inflate = inflater.inflate(R.layout.fragment_profile, container, false)
    ButterKnife.bind(this, inflate)

    // Each creation of the view queues a fresh SyncUserJob; onActivityResult queues another after
    // a post is created.
    JobMgr.getMgr().addJobInBackground(SyncUserJob())

    // Kotlin == on String? compares by value and handles nulls, so an exact uid match selects the
    // own-profile presenter.
    presenter = when {
      SessionUtils.getUid() == userId -> MyProfilePresenter(this)
      else -> {
        OpenMomProfileTracker(from = from)
        HerProfilePresenter(userId!!, this)
      }
    }

    presenter!!.init()
    initViews()

    // View.setOnScrollChangeListener exists only from API 23, so older devices keep the toolbar
    // where the layout puts it.
    if (!isBottomNavigation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Slides the compact toolbar in while scrolling between 250 and 500 px
      scrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener {
        override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
          if (scrollY < 250) {
            toolbar.translationY = -toolbar.height.toFloat()
          } else if (scrollY > 500) {
            toolbar.translationY = UIUtils.getPxFromDp(requireContext(), 24).toFloat()
          } else {
            // Worked example with a 100 px toolbar and 24 dp = 72 px: scrollY 375 gives fraction
            // (375-250)/250 = 0.5, so translationY = -100*0.5 + 72 = 22. At 250 the formula gives
            // -28, while below 250 the first branch sets -100.
            toolbar.translationY = (-toolbar.height * (1 - (scrollY - 250).toFloat() / 250)) + UIUtils.getPxFromDp(requireContext(), 24)
          }
        }
      })
    }

    // The view can be recreated while the same fragment instance lives, and EventBus throws when a
    // subscriber registers twice, so registration is guarded.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    GeneralUtils.setupHideKeyBoard(activity, overall)
    return inflate
  }

  /**
   * Tells each child layout whether this is the signed-in user's own profile, using the same uid
   * comparison as the presenter choice.
   */
  private fun initViews() {
    val areEqual = SessionUtils.getUid() == userId

    if (isBottomNavigation) {
      toolbarBackButton.visibility = View.GONE
      secondToolbarBackButton.visibility = View.GONE
      bookmark.visibility = View.VISIBLE
    }

    city.init(areEqual, this)
    age.init(areEqual)
    bio.init(areEqual, this)
    badges.init(areEqual, this)
  }

  override fun onResume() {
    super.onResume()
    GeneralUtils.hideSoftKeyboard(activity)
  }

  fun displayPrivateStatus(isPrivate: Boolean) {
    when {
      isPrivate -> privateView.visibility = View.VISIBLE
      else -> privateView.visibility = View.GONE
    }
  }

  fun displayBadges(badges: ArrayList<Badge>) {
    this.badges.bind(badges)
  }

  override fun openBadges() {
    // Opens the badges of the profile being shown, not necessarily the signed-in user's.
    BadgesActivity.start((activity as BaseActivity?)!!, userId!!)
  }

  fun displayPoints(points: Int) {
    this.points = points
    pointsTextView.text = points.asPoints()
  }

  @OnClick(R.id.onPointsClicked)
  fun onPointsClicked() {
    // Passes the points cached by displayPoints together with the own-profile flag.
    GamificationActivity.start((activity as BaseActivity?)!!, points, SessionUtils.getUid() == userId)
  }

  fun displayMemberSince(creationDate: Long) {
    val numberOfDays = DateUtils.getNumberOfDays(creationDate)
    // The day count both selects the plural form and fills the placeholder, e.g. 1 picks the
    // singular form and 12 the plural.
    memberSince.text = resources.getQuantityString(R.plurals.on_quanevia_for_count, numberOfDays, numberOfDays)
  }

  fun doShowActions(show: Boolean) {
    when {
      show -> {
        actionsLayout.visibility = View.VISIBLE
        actionsLimit.visibility = View.VISIBLE
      }
      else -> {
        actionsLayout.visibility = View.GONE
        actionsLimit.visibility = View.GONE
      }
    }
  }

  /**
   * The first picture fills both the large header avatar and the compact toolbar avatar. An empty
   * list falls back to the bundled default drawable on both.
   */
  fun showProfilePictures(pictures: ArrayList<Picture>) = when {
    pictures.isNotEmpty() -> {
      this.picture.loadCircle(pictures[0].url)
      this.secondPicture.loadCircle(pictures[0].url)
    }
    else -> {
      this.picture.loadCircle(R.drawable.profile_256)
      this.secondPicture.loadCircle(R.drawable.profile_256)
    }
  }

  @OnClick(R.id.onProfilePictureClicked)
  fun onProfilePictureClicked() {
    presenter?.onProfilePictureClicked()
  }

  fun displayGallery(userId: String, count: Int, canAdd: Boolean, isPrivate: Boolean) {
    gallery.init(canAdd, count, userId, this, isPrivate)
  }

  override fun openGallery() {
    ProfileGalleryActivity.start((activity as BaseActivity?)!!, userId!!)
  }

  override fun openGalleryPhoto(item: Item, items: ArrayList<Item>) {
    GalleryActivity.start((activity as BaseActivity?)!!, item, items)
  }

  /**
   * Parceler unwraps the Post from the "post" extra. A gallery post is broadcast as
   * RefreshGalleryEvent, and any other post is shown in the interactions block. Either way a user
   * sync is queued.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)

    // 4049: result of a post creation
    if (resultCode == Activity.RESULT_OK && requestCode == 4049 && intent != null) {
      val post = Parcels.unwrap<Post>(intent.getParcelableExtra("post"))
      // A missing extra reads as false, so the post is treated as an interaction.
      if (intent.getBooleanExtra("is_gallery", false)) {
        EventBus.getDefault().post(RefreshGalleryEvent(post))
      } else {
        interactions.setPost(Item(post, ItemType.POST))
      }
      JobMgr.getMgr().addJobInBackground(SyncUserJob())
    }
  }

  override fun addGalleryPhoto() {
    CreatePostActivity.startGallery((activity as BaseActivity?)!!, true)
  }

  fun displayInteractions(count: Int, canAdd: Boolean, isPrivate: Boolean) {
    // Needs userId to be set and the host to be a BaseActivity, because both are forced here.
    interactions.init(canAdd, count, userId!!, this, activity as BaseActivity, isPrivate)
  }

  override fun addInteraction() {
    CreatePostActivity.startCommunity((activity as BaseActivity?)!!, false)
  }

  override fun openInteractions() {
    ProfileInteractionsActivity.start((activity as BaseActivity?)!!, userId!!)
  }

  fun displayFollowers(count: Int, isPrivate: Boolean) {
    followers.init(isPrivate, count, userId, this)
  }

  fun displayFollowed(count: Int, isPrivate: Boolean) {
    following.init(isPrivate, count, userId, this)
  }

  override fun openFollowing() {
    FollowingActivity.start((activity as BaseActivity?)!!, userId!!)
  }

  override fun openAddFollowed() {

  }

  override fun openAddFollower() {

  }

  /**
   * Opens a nested profile screen for the followed user, passing the brand flag so that screen can
   * tell brand accounts apart.
   */
  override fun openFollowed(follow: UserFollow) {
    ProfileActivity.startProfile(activity as BaseActivity, follow.id!!, follow.isBrandTrue())
  }

  override fun openFollowers() {
    FollowersActivity.start((activity as BaseActivity?)!!, userId!!)
  }

  override fun openFollower(follower: UserFollow) {
    ProfileActivity.startProfile(activity as BaseActivity, follower.id!!, follower.isBrandTrue())
  }

  @OnClick(R.id.onToolbarClicked)
  fun onToolbarClicked() {
    scrollView.fullScroll(View.FOCUS_UP)
  }

  @OnClick(R.id.onEditSecondToolBarClicked)
  fun onEditSecondToolBarClicked() {
    scrollView.fullScroll(View.FOCUS_UP)
    edit()
  }

  @OnClick(R.id.back)
  fun back() {
    (activity as BaseActivity).onBackPressed()
  }

  @OnClick(R.id.bookmark)
  fun bookmark() {
    ActivitiesActivity.start((activity as BaseActivity?)!!, "bookmark")
  }

  /**
   * Exposes the settings and edit icons on both toolbars and hides both overflow icons.
   */
  fun showSettings() {
    settings.show()
    secondSettings.show()
    edit.show()
    secondEdit.show()
    secondMore.visibility = View.GONE
    more.visibility = View.GONE
  }

  /**
   * Shows only the main overflow icon; secondMore keeps whatever visibility it had.
   */
  fun hideSettings() {
    more.show()
    settings.visibility = View.GONE
    secondSettings.visibility = View.GONE
    edit.visibility = View.GONE
    secondEdit.visibility = View.GONE
  }

  @OnClick(R.id.onDemand)
  fun onDemand() {
    presenter?.onDemandClicked()
  }

  fun followError() {
    ToastUtils.longToast((activity as BaseActivity?)!!, R.string.generic_error_message)
  }

  fun showDemand() {
    demandIcn.setImageResource(R.drawable.icn_add_friend_black)
    demandText.setText(R.string.do_follow)
  }

  fun showFollow() {
    demandIcn.setImageResource(R.drawable.icn_add_friend_black)
    demandText.setText(R.string.do_follow)
  }

  fun showPendingDemand() {
    demandIcn.setImageResource(R.drawable.icn_wait_friend_black)
    demandText.setText(R.string.user_profile_pending)
  }

  /**
   * Besides the blocked demand state, swaps the overflow menu so it offers unblock instead of
   * block.
   */
  fun showBlocked() {
    demandIcn.setImageResource(R.drawable.icn_friend_blocked_black)
    demandText.setText(R.string.profile_demand_state_blocked)
    menuUnblock.visibility = View.VISIBLE
    menuBlock.visibility = View.GONE
  }

  fun showBlockedBy() {
    // INVISIBLE keeps the demand layout's space in the layout, so the surrounding views do not
    // shift.
    demandLayout.visibility = View.INVISIBLE
  }

  fun showFollowed() {
    demandIcn.setImageResource(R.drawable.icn_add_friend_active_black)
    demandText.setText(R.string.is_followed)
  }

  /**
   * The updateTo* methods delegate to the matching show* methods, so a state change draws exactly
   * like the initial state.
   */
  fun updateToDemand() {
    showDemand()
  }

  fun updateToFollow() {
    showFollow()
  }

  fun updateToPending() {
    showPendingDemand()
  }

  fun updateToFollowed() {
    showFollowed()
  }

  fun updateToBlocked() {
    showBlocked()
  }

  /**
   * Shows the block entry again and hides unblock, reversing the menu change made by showBlocked.
   */
  fun updateMenuToUnblock() {
    menuBlock.visibility = View.VISIBLE
    menuUnblock.visibility = View.GONE
  }

  /**
   * A null or blank name hides both name labels. Otherwise both get the same text, but neither is
   * made visible again here.
   */
  fun firstName(name: String?) {
    if (name.isNullOrBlank()) {
      firstname.visibility = View.GONE
      secondFirstname.visibility = View.GONE
    } else {
      firstname.text = name
      secondFirstname.text = name
    }
  }

  fun userName(name: String) {
    if (name.isBlank()) {
      username.visibility = View.GONE
    } else {
      username.text = name
    }
  }

  /**
   * forceVisible always shows the container, and both values null hide it; any other case leaves
   * visibility unchanged. For example, ("Paris", null) keeps the current visibility. Both child
   * layouts get both values in every case.
   */
  fun showCityAndAge(cityName: String?, birthDate: Long?, forceVisible: Boolean = false, cityFlag: Boolean = false) {
    if (forceVisible) {
      cityAgeLayout.visibility = View.VISIBLE
    } else if (cityName == null && birthDate == null) {
      cityAgeLayout.visibility = View.GONE
    }

    city.bind(cityName, birthDate, cityFlag)
    age.bind(cityName, birthDate)
  }

  override fun onCityClicked() {
    presenter?.onMapClicked()
  }

  fun openUserMap(userMap: UserMap) {
    LocationActivity.startFromUserMap((activity as BaseActivity?)!!, userMap)
  }

  fun openMyMap() {
    LocationActivity.start((activity as BaseActivity?)!!)
  }

  fun displayBio(text: String?) {
    bio.bind(text)
  }

  /**
   * An empty bio acts as a shortcut into the same edit mode as the edit icon.
   */
  override fun emptyBioClicked() {
    edit()
  }

  /**
   * Puts bio, badges, age and city into edit mode and replaces both edit icons with the single
   * save button; save reverses this.
   */
  @OnClick(R.id.edit)
  fun edit() {
    bio.edit()
    badges.edit()
    age.edit()
    city.edit()
    edit.visibility = View.GONE
    secondEdit.visibility = View.GONE
    displaySave()
  }

  private fun displaySave() {
    save.visibility = View.VISIBLE
  }

  /**
   * Only calls each child layout's save and restores the icons; the fragment keeps no edited
   * values of its own.
   */
  @OnClick(R.id.save)
  fun save() {
    city.save()
    age.save()
    bio.save()
    badges.save()
    edit.visibility = View.VISIBLE
    secondEdit.visibility = View.VISIBLE
    save.visibility = View.GONE
  }

  @OnClick(R.id.openEditProfile)
  fun openEditProfile() {
    SettingsActivity.start((activity as BaseActivity?)!!)
  }

  fun onAddPicture() {
    (activity as BaseActivity).takePicture()
  }

  fun openMyProfilePictures(picture: Picture) {
    PicturesActivity.startMyProfilePictures((activity as BaseActivity?)!!, picture.uuid)
  }

  fun openHerProfilePictures(uid: String, picture: Picture) {
    PicturesActivity.startHerProfilePictures((activity as BaseActivity?)!!, uid, picture.uuid)
  }

  fun openMyRelativesPictures(relative: Relative) {
    PicturesActivity.startMyRelativePictures((activity as BaseActivity?)!!, relative)
  }

  fun openHerRelativesPictures(relative: Relative) {
    PicturesActivity.startHerRelativePictures((activity as BaseActivity?)!!, relative)
  }

  @OnClick(R.id.onAddRelativeClicked)
  fun onAddRelativeClicked() {
    presenter?.onAddRelativeClicked()
  }

  /**
   * Reveals the add-relative overlay with staggered delays. With hasPregnancy=false,
   * hasPartner=true and isTrying=false, the pregnancy card shows at once, child at 200, is-trying
   * at 400, partner is hidden and pet moves up to 400.
   */
  fun displayAddRelative(hasPregnancy: Boolean, hasPartner: Boolean, isTrying: Boolean, date: Long?) {
    addRelative.visibility = View.VISIBLE
    addRelativeBack.show()

    when {
      hasPregnancy.not() -> addPregnant.show()
      else -> addPregnant.visibility = View.GONE
    }

    addChild.show(delay = 200)

    when {
      isTrying.not() -> addIsTrying.show(delay = 400)
      else -> addIsTrying.visibility = View.GONE
    }

    when {
      hasPartner.not() -> {
        addPartner.show(delay = 400)
        addPet.show(delay = 600)
      }
      else -> {
        addPartner.visibility = View.GONE
        addPet.show(delay = 400)
      }
    }
  }

  @OnClick(R.id.cancelAddRelative)
  fun cancelAddRelative() {
    val listener = object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        addRelative.visibility = View.GONE
      }
    }

    addRelativeBack.hideAll(listener, addChild, addPregnant, addPartner, addPet, addIsTrying)
  }

  @OnClick(R.id.addPregnant)
  fun addPregnant() {
    // Each add* handler launches the matching relative editor and then closes the overlay.
    EditRelativeActivity.createUnborn((activity as BaseActivity?)!!)
    cancelAddRelative()
  }

  @OnClick(R.id.addChild)
  fun addChild() {
    EditRelativeActivity.createChild((activity as BaseActivity?)!!)
    cancelAddRelative()
  }

  @OnClick(R.id.addPartner)
  fun addPartner() {
    EditRelativeActivity.createPartner((activity as BaseActivity?)!!)
    cancelAddRelative()
  }

  @OnClick(R.id.addIsTrying)
  fun addIsTrying() {
    // Passes true here, while openIsTrying passes false for the same editor.
    EditRelativeActivity.isTrying((activity as BaseActivity?)!!, true)
    cancelAddRelative()
  }

  fun openIsTrying() {
    EditRelativeActivity.isTrying((activity as BaseActivity?)!!, false)
  }

  @OnClick(R.id.addPet)
  fun addPet() {
    EditRelativeActivity.createPet((activity as BaseActivity?)!!)
    cancelAddRelative()
  }

  /**
   * Delivered on the main thread because it touches the adapter; if initRelatives has not run yet,
   * both safe calls do nothing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onIsTryingEvent(event: IsTryingUpdateEvent) {
    relativesAdapter?.isTrying = event.isTrying
    relativesAdapter?.notifyDataSetChanged()
  }

  /**
   * The presenter becomes the adapter's listener, so taps on relatives go straight to it. This
   * must run before displayRelatives, whose adapter calls are otherwise skipped.
   */
  fun initRelatives(canAdd: Boolean, isPrivate: Boolean) {
    relativesAdapter = RelativesAdapter(activity as BaseActivity)
    relativesAdapter!!.canAdd = canAdd
    relativesAdapter!!.isPrivate = isPrivate
    relativesAdapter!!.listener = presenter
    relatives.layoutManager = LinearLayoutManager(activity as BaseActivity, LinearLayoutManager.HORIZONTAL, false)
    relatives.adapter = relativesAdapter
  }

  fun displayRelatives(list: ArrayList<Relative>?, showEmpty: Boolean, isTrying: Boolean, tryingDate: Long?) {
    // && binds tighter than ||, so the list shows when it is non-empty or when isTrying is true.
    // An empty list with isTrying true still shows the strip, but familyCount is hidden. A null
    // list with showEmpty false changes nothing.
    if (list != null && !list.isEmpty() || isTrying) {
      family.visibility = View.VISIBLE
      familyEmpty.visibility = View.GONE
      relatives.visibility = View.VISIBLE

      relativesAdapter?.isTrying = isTrying
      relativesAdapter?.isTryingDate = tryingDate
      relativesAdapter?.addRelatives(list)
      // The layout manager was set in initRelatives; jumping to position 0 shows the start of the
      // newly added relatives.
      relatives.layoutManager!!.scrollToPosition(0)
    } else if (showEmpty) {
      family.visibility = View.VISIBLE
      familyEmpty.visibility = View.VISIBLE
      relatives.visibility = View.GONE
    }

    if (list != null && !list.isEmpty()) {
      // The count is the list size only and excludes the trying entry the adapter may add.
      familyCount.visibility = View.VISIBLE
      familyCount.text = list.size.toString() + ""
    } else {
      familyCount.visibility = View.GONE
    }
  }

  @OnClick(R.id.messaging)
  fun messaging() {
    presenter?.onPrivateMessageClicked()
  }

  fun onConversationAccessible(conversation: Conversation) {
    ConversationActivity.start((activity as BaseActivity?)!!, conversation)
  }

  fun requestFirstnameAndUsername() {
    RequestInformationActivity.start((activity as BaseActivity?)!!)
  }

  @OnClick(R.id.showMenu)
  fun showMenu() {
    // The presenter decides whether this profile has an overflow menu at all; presenter!! holds
    // once onCreateView has run.
    if (presenter!!.hasMenu().not()) return
    menu.visibility = View.VISIBLE
    menuBack.show()
    menuHolder.showWithoutBounce()
  }

  @OnClick(R.id.closeMenu)
  fun closeMenu() {
    // The menu container is set to GONE only after the backdrop's fade ends, while the holder card
    // hides at the same time.
    menuBack.hide(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        menu.visibility = View.GONE
      }
    })
    menuHolder.hide()
  }

  @OnClick(R.id.report)
  fun report() {
    // The menu closes before the report dialog opens for the shown profile's userId.
    closeMenu()
    ReportUtils.showReportMomDialog((activity as BaseActivity?)!!, userId!!)
  }

  @OnClick(R.id.block)
  fun block() {
    presenter?.block()
    closeMenu()
  }

  @OnClick(R.id.unblock)
  fun unblock() {
    presenter?.unblock()
    closeMenu()
  }

  @OnClick(R.id.mute)
  fun mute() {
    presenter?.onMuteClicked()
  }

  fun displayMuted(muted: Boolean) {
    // The icon is made visible first, so a muted or unmuted state always shows after an earlier
    // removeMutedDisplay.
    profile_snooze_notifications.visibility = View.VISIBLE
    if (muted) {
      profile_snooze_notifications.set(R.drawable.ic_notifications_deactivated)
    } else {
      profile_snooze_notifications.set(R.drawable.ic_notifications_activated)
    }
  }

  fun removeMutedDisplay() {
    profile_snooze_notifications.visibility = View.GONE
  }

  /**
   * Besides the toast, finishes the whole host activity, closing the screen.
   */
  fun noInternetConnexion() {
    ToastUtils.shortToast((activity as BaseActivity?)!!, R.string.no_connection_error)
    (activity as BaseActivity).finish()
  }

  /**
   * Releases the presenter and the three layouts, then unregisters from EventBus, balancing the
   * guarded registration in onCreateView.
   */
  override fun onDestroy() {
    super.onDestroy()
    presenter?.destroy()
    gallery.destroy()
    followers.destroy()
    following.destroy()
    EventBus.getDefault().unregister(this)
  }

  companion object {
    /**
     * from is stored only when non-null; onCreate's getString then returns null for the missing
     * key, which gives the same result.
     */
    fun newInstance(userId: String, from: String?, isBottomNavigation: Boolean): ProfileFragment {
      val fragment = ProfileFragment()
      val bundle = Bundle()
      bundle.putString("userId", userId)

      if (from != null) bundle.putString("from", from)
      bundle.putBoolean("isBottomNavigation", isBottomNavigation)

      fragment.arguments = bundle
      return fragment
    }
  }
}
