/*
 * Shows a Google map of users, events, clubs and points of interest, and lets the user place a
 * home, an event, a club or a POI by centring the camera on a spot. The filters layout reports
 * ready through filtersReady, which loads the map; onMapReady then calls display, which either
 * offers the two home-setting cards or runs plugContent to build the cluster managers, map
 * listeners, camera position and intent-driven actions, in that order. Camera idle events pass the
 * visible region to LocationPresenter, and the public display*, clear* and loading methods fill or
 * empty the matching cluster manager. Placement mode is tracked by isPlacing, placing, moveEvent
 * and moveClub, and the camera target at confirmation becomes the stored location. EventBus
 * subscribers keep the markers and bottom sheets in step with creations, updates, cancellations
 * and returns from other screens.
 */
package fr.quanevia.business.location

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.ui.IconGenerator
import com.gun0912.tedpermission.PermissionListener

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.impressions.ImpressionsMgr
import fr.quanevia.analytics.trackers.OpenPlaceTracker
import fr.quanevia.business.events.events.EventCancelledEvent
import fr.quanevia.business.events.events.EventCreatedEvent
import fr.quanevia.business.events.events.LeavingEventScreen
import fr.quanevia.business.events.jobs.EventsResetBadgeJob
import fr.quanevia.business.events.jobs.UpdateEventJob
import fr.quanevia.business.events.ui.create.CreateEventActivity
import fr.quanevia.business.events.ui.event.EventActivity
import fr.quanevia.business.geoplace.GeoLocationModel
import fr.quanevia.business.network.events.ClubCreatedEvent
import fr.quanevia.business.network.events.LeavingClubScreen
import fr.quanevia.business.network.jobs.DissolveClubJob
import fr.quanevia.business.network.jobs.UpdateClubJob
import fr.quanevia.business.network.ui.club.ClubActivity
import fr.quanevia.business.network.ui.create.CreateClubActivity
import fr.quanevia.business.notifications.jobs.PoisResetBadgeJob
import fr.quanevia.business.pois.PoiDeleteJob
import fr.quanevia.business.pois.create.CreatePoiCanceledEvent
import fr.quanevia.business.pois.create.CreatePoiLayout
import fr.quanevia.business.pois.create.CreatePoiSelectTypeLayout
import fr.quanevia.business.pois.create.POICreatedEvent
import fr.quanevia.business.pois.create.PoiTypeSelectedEvent
import fr.quanevia.business.pois.create.PoiTypeSelectionCancelEvent
import fr.quanevia.business.pois.display.POILayout
import fr.quanevia.business.pois.display.UpdatePOIDisplayEvent
import fr.quanevia.business.pois.filters.MapFiltersLayout
import fr.quanevia.business.rgpd.RgpdDialog
import fr.quanevia.dao.DaoUser
import fr.quanevia.dao.OptIn
import fr.quanevia.extensions.MapExt
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.formatUnread
import fr.quanevia.extensions.views.initMapPlaceCta
import fr.quanevia.extensions.views.initMapPlaceRemove
import fr.quanevia.extensions.views.initMapPlaceTitle
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.RemoveHomeJob
import fr.quanevia.jobs.user.UpdateHomeLocationJob
import fr.quanevia.listeners.OnLocationListener
import fr.quanevia.models.Club
import fr.quanevia.models.Event
import fr.quanevia.models.MapObject
import fr.quanevia.models.POI
import fr.quanevia.models.UserMap
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.PermissionUtils
import fr.quanevia.utils.ReportUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.utils.UIUtils
import fr.quanevia.views.LocationCreateSelectView

import io.github.inflationx.calligraphy3.CalligraphyUtils

import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

/**
 * Acts as its own listener for map readiness, the create menu, the filter menu, location
 * permission, location results and the GDPR dialog, so each of those callbacks is implemented
 * below.
 */
class LocationActivity : BaseActivity(), OnMapReadyCallback,
        LocationCreateSelectView.OnLocationNavigationListener, MapFiltersLayout.MapMenuFilterListener, PermissionListener, OnLocationListener,
        RgpdDialog.RgpdDialogListener {

    /**
     * Entry points that put extras on an Intent for the plug* methods to read. With
     * FLAG_ACTIVITY_REORDER_TO_FRONT, a running instance is brought forward and gets the Intent
     * through onNewIntent instead of onCreate.
     */
    companion object {

        /**
         * Carries no extras, so plugContent only shows the map around the home position.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LocationActivity::class.java))
        }

        /**
         * The event is wrapped with Parceler under "move_event"; plugMoveEvent unwraps it, removes
         * its marker and starts placement so the user can drop it at a new spot.
         */
        fun startMoveEvent(activity: Activity, event: Event) {
            val intent = Intent(activity, LocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("move_event", Parcels.wrap(event))
            activity.startActivity(intent)
        }

        /**
         * plugUserMap reads "user_map", shows only this user on the map and opens their sheet.
         */
        fun startFromUserMap(activity: Activity, user: UserMap) {
            val intent = Intent(activity, LocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("user_map", Parcels.wrap(user))
            activity.startActivity(intent)
        }

        /**
         * plugUserInfo acts only when both coordinates are non-zero and "user_id" is present, so a
         * point with latitude or longitude exactly 0.0 is ignored.
         */
        fun startFromUserDeeplink(context: Context, lat: Double, lng: Double, userId: String) {
            val intent = Intent(context, LocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }

        /**
         * "from" is returned later by from() and passed on to the screens opened from the map.
         */
        fun startFromPoiDeeplink(context: Context, lat: Double, lng: Double, poiId: String, from: String) {
            val intent = Intent(context, LocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)
            intent.putExtra("poi_id", poiId)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }

        /**
         * plugEventMap asks the presenter for the event by id and moves the camera to the given
         * point.
         */
        fun startFromEventDeeplink(context: Context, lat: Double, lng: Double, eventId: String, from: String) {
            val intent = Intent(context, LocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)
            intent.putExtra("event_id", eventId)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }

        /**
         * Same keys as the POI deeplink plus "review_id", which plugPoiInfo passes to
         * presenter.loadPoi.
         */
        fun startFromReviewDeeplink(context: Context, lat: Double, lng: Double, poiId: String, reviewId: String, from: String) {
            val intent = Intent(context, LocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)
            intent.putExtra("poi_id", poiId)
            intent.putExtra("review_id", reviewId)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }

        /**
         * plugCreateEvent only checks that "create_event" exists, so the boolean value itself is
         * never read.
         */
        fun startCreateEvent(activity: Activity, from: String) {
            val intent = Intent(activity, LocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("create_event", true)
            intent.putExtra("from", from)
            activity.startActivity(intent)
        }

        /**
         * Opens the POI type chooser through onCreatePOI once the map content is ready.
         */
        fun startCreatePOI(activity: Activity, from: String) {
            val intent = Intent(activity, LocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("create_poi", true)
            intent.putExtra("from", from)
            activity.startActivity(intent)
        }

        /**
         * Starts club placement through onCreateClub once the map content is ready.
         */
        fun startCreateClub(activity: Activity, from: String) {
            val intent = Intent(activity, LocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("create_club", true)
            intent.putExtra("from", from)
            activity.startActivity(intent)
        }
    }

    /**
     * Views filled by ButterKnife.bind in onCreate; reading any of these lateinit fields earlier
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.layout)
    lateinit var layout: CoordinatorLayout
    @BindView(R.id.createSelect)
    lateinit var createSelect: LocationCreateSelectView
    @BindView(R.id.locateMe)
    lateinit var locateMe: ImageView
    @BindView(R.id.locateMeHint)
    lateinit var locateMeHint: TextView
    @BindView(R.id.more)
    lateinit var more: ImageView
    @BindView(R.id.back)
    lateinit var back: ImageView
    @BindView(R.id.filters)
    lateinit var filters: MapFiltersLayout
    @BindView(R.id.mediumAddress)
    lateinit var mediumAddress: CardView
    @BindView(R.id.mediumGelocation)
    lateinit var mediumGelocation: CardView
    @BindView(R.id.place)
    lateinit var place: LinearLayout
    @BindView(R.id.placeImage)
    lateinit var placeImage: ImageView
    @BindView(R.id.placeTitle)
    lateinit var placeTitle: TextView
    @BindView(R.id.placeCta)
    lateinit var placeCta: TextView
    @BindView(R.id.placeRemove)
    lateinit var placeRemove: TextView
    @BindView(R.id.bottomSheet)
    lateinit var bottomSheet: RelativeLayout
    @BindView(R.id.bottomSheetPicture)
    lateinit var bottomSheetPicture: ImageView
    @BindView(R.id.bottomSheetInfo)
    lateinit var bottomSheetInfo: TextView
    @BindView(R.id.bottomSheetTitle)
    lateinit var bottomSheetTitle: TextView
    @BindView(R.id.bottomSheetDescription)
    lateinit var bottomSheetDescription: TextView
    @BindView(R.id.bottomSheetCta)
    lateinit var bottomSheetCta: TextView
    @BindView(R.id.bottomSheetCtaIcn)
    lateinit var bottomSheetCtaIcn: ImageView
    @BindView(R.id.bottomSheetUnread)
    lateinit var bottomSheetUnread: TextView
    @BindView(R.id.poiBottomSheet)
    lateinit var poiBottomSheet: FrameLayout
    @BindView(R.id.loading)
    lateinit var loading: ProgressBar
    @BindView(R.id.poi)
    lateinit var poi: POILayout
    @BindView(R.id.poiMenuLayout)
    lateinit var poiMenuLayout: RelativeLayout
    @BindView(R.id.poiMenuBack)
    lateinit var poiMenuBack: ImageView
    @BindView(R.id.poiMenuHolder)
    lateinit var poiMenuHolder: CardView
    @BindView(R.id.poiMenuReport)
    lateinit var poiMenuReport: TextView
    @BindView(R.id.poiMenuNotifications)
    lateinit var poiMenuNotifications: TextView
    @BindView(R.id.poiMenuDelete)
    lateinit var poiMenuDelete: TextView
    @BindView(R.id.poiMenuDeleteSeparator)
    lateinit var poiMenuDeleteSeparator: View
    @BindView(R.id.createPoi)
    lateinit var createPoi: CreatePoiLayout
    @BindView(R.id.createPoiType)
    lateinit var createPoiType: CreatePoiSelectTypeLayout

    /**
     * Created in onCreate from poiBottomSheet; its state drives the expanded and collapsed
     * handling set up there.
     */
    lateinit var poiBottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /**
     * Null until onMapReady; most map methods use map!! and so may only run after it.
     */
    var map: GoogleMap? = null
    /**
     * searchMyLocation starts it with init, and both location callbacks call finish on it.
     */
    private lateinit var geoLocationModel: GeoLocationModel
    /**
     * Non-null once the dialog has been added, which stops requestGdpr from adding a second one.
     */
    private var gdpr: RgpdDialog? = null

    /**
     * Loaded in onCreate; onPlaceHome writes the new home fields into it before saving.
     */
    lateinit var me: DaoUser
    /**
     * The event being moved. While set, displayEvents and displayMoreEvents drop it from incoming
     * lists so it is not redrawn at its old spot; cleared after placement or cancel.
     */
    private var moveEvent: Event? = null
    /**
     * Filled from the "event" extra in plugContent.
     */
    private var event: Event? = null
    /**
     * The club being moved; works like moveEvent for club lists.
     */
    private var moveClub: Club? = null
    /**
     * Filled from the "club" extra in plugContent.
     */
    private var club: Club? = null

    /**
     * All cluster managers stay null until initClusters runs from plugContent; the clear* methods
     * and placeHome null-check them, the other uses do not.
     */
    private var clusterEvents: ClusterManager<EventItem>? = null
    private var clusterClubs: ClusterManager<ClubItem>? = null
    private var clusterUsers: ClusterManager<UserItem>? = null
    /**
     * A second manager for users with UserQuadTreeRenderer. displayUsers and displayQuadTreeUsers
     * each empty the other manager, so only one user layer holds markers at a time.
     */
    private var clusterUsersQuadTree: ClusterManager<UserItem>? = null
    private var clusterPOIs: ClusterManager<POIItem>? = null
    /**
     * The home pin added by displayMyPosition; the marker click listener compares against it to
     * open the user's own sheet.
     */
    private var myMarker: Marker? = null
    /**
     * True from displayPlace until confirm or cancel; while true, map taps are ignored and back
     * cancels placement.
     */
    private var isPlacing = false
    /**
     * The object being placed (Event, Club, POI or UserMap); its runtime type picks the handler in
     * onPlaceClicked. Set only by displayPlace, so it must not be read before a placement has
     * started.
     */
    lateinit var placing: Any

    /**
     * Gets the camera region from requestData and the load* calls from the plug* methods, and is
     * destroyed in onDestroy.
     */
    private var presenter = LocationPresenter(this)

    // LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        // Binding must follow setContentView so the annotated views exist.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        ButterKnife.bind(this)

        geoLocationModel = GeoLocationModel(this, this)
        createSelect.bind(this)
        // Subscribers below run on the main thread; the registration is undone in onDestroy.
        EventBus.getDefault().register(this)
        me = DaoUser.getMe()

        filters.bind(this)
        // The POI sheet is sized to the screen height minus a top margin, e.g. a 2000 px screen
        // and a 200 px margin give an 1800 px sheet.
        poiBottomSheetBehavior = BottomSheetBehavior.from(poiBottomSheet)
        poiBottomSheet.layoutParams.height = (UIUtils.getScreenHeight(this) - resources.getDimension(R.dimen.map_poi_top_margin)).toInt()
        // On expand, an "opening" impression is recorded, the keyboard pans instead of resizing,
        // the menu button replaces back and the POI's unread count is reset through poiOpened; on
        // collapse these are reversed.
        poiBottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    ImpressionsMgr.mgr.save(poi.poi, "map", "opening")
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    ViewAnim.showWithoutBounce(more)
                    poi.expanded()
                    ViewAnim.hide(back)
                    filters.hideBookMark()
                    // poiOpened uses clusterPOIs!!, which is safe here only because a POI sheet
                    // can expand only after the clusters were built.
                    poiOpened(poi.poi)
                    OpenPlaceTracker()
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    ViewAnim.hide(more)
                    ViewAnim.show(back)
                    poi.collapsed()
                    filters.showBookMark()
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        ViewAnim.show(locateMe)

        // The address search is shown only during placement, so it starts hidden.
        hidePlacePlaceFragment()
    }

    override fun onStart() {
        super.onStart()
        // With no stored opt-in for this key, the consent dialog is shown each time the activity
        // starts.
        if (OptIn.get("home_location_cgu_v1.0") == null) {
            requestGdpr()
        }

        // reset counter
        JobMgr.getMgr().addJobInBackground(EventsResetBadgeJob())
        JobMgr.getMgr().addJobInBackground(PoisResetBadgeJob())
    }

    /**
     * Only some plug* methods run here; the create_* extras are handled in plugContent alone.
     * These calls use map!! and the cluster managers with !!, so they rely on plugContent having
     * run. setIntent is not called, so from() keeps reading the starting intent.
     */
    override fun onNewIntent(intent: Intent) {
        plugMoveClub(intent)
        plugMoveEvent(intent)

        plugUserInfo(intent)
        plugUserMap(intent)

        plugClubMap(intent)
        plugEventMap(intent)

        plugPoiInfo(intent)

        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        // Releases the presenter and the two custom layouts before leaving the event bus.
        presenter.destroy()
        filters.destroy()
        poi.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // RGPD

    private fun requestGdpr() {
        // Stops a second dialog from being stacked on the layout.
        if (gdpr != null) return

        // The dialog is a view added to the coordinator layout, not a separate window, and is
        // removed in onRgpdDialogAccepted.
        gdpr = RgpdDialog(this)
        gdpr?.init("home_location_cgu_v1.0", this)
        layout.addView(gdpr)
    }

    /**
     * Declining the consent closes the map.
     */
    override fun onRgpdDialogCancel() {
        finish()
    }

    /**
     * Removes the passed view; gdpr stays set, so this instance never asks again.
     */
    override fun onRgpdDialogAccepted(gdpr: RelativeLayout) {
        layout.removeView(gdpr)
    }

    // PLACES

    private fun showPlacePlaceFragment(focus: Boolean) {
        // The fragment is looked up by the id of the place container and cast directly, so the
        // layout must hold an AutocompleteSupportFragment there.
        val autocompleteFragment = supportFragmentManager.findFragmentById(R.id.place) as AutocompleteSupportFragment
        // Search results are limited to the device locale's country.
        autocompleteFragment.setCountry(Locale.getDefault().country)
        // Only coordinates are requested, which is why onPlaceSelected can read latLng with !!.
        autocompleteFragment.setPlaceFields(listOf(Place.Field.LAT_LNG))

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        transaction.show(autocompleteFragment)
        // commitAllowingStateLoss lets the show run even after state has been saved.
        transaction.commitAllowingStateLoss()

        autocompleteFragment.setHint(resources.getString(R.string.map_enter_address))

        // Search field background
        autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).background = ContextCompat.getDrawable(applicationContext, R.drawable.background_map_search)

        // Collapse clear icon
        autocompleteFragment.requireView().findViewById<AppCompatImageButton>(com.google.android.libraries.places.R.id.places_autocomplete_clear_button).layoutParams.width = 0

        // Change Font
        autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).textSize = 16f
        autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).setTextColor(ContextCompat.getColor(applicationContext, R.color.primary_text))
        autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).setHintTextColor(ContextCompat.getColor(applicationContext, R.color.primary_text))
        autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).gravity = Gravity.CENTER
        // With no key listener the field cannot be typed into directly; a tap opens the Places
        // search, which is also what focus triggers further down.
        autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).keyListener = null
        autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).ellipsize = TextUtils.TruncateAt.END
        // Adds 8 dp of horizontal padding on each side.
        autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).setPadding(GeneralUtils.convertDpToPx(8f).toInt(), 0, GeneralUtils.convertDpToPx(8f).toInt(), 0)

        CalligraphyUtils.applyFontToTextView(autocompleteFragment.requireView().findViewById<TextView>(com.google.android.libraries.places.R.id.places_autocomplete_search_input), Typeface.createFromAsset(applicationContext.assets, "fonts/Nunito/Nunito-Bold.ttf"))

        // Remove search icon
        autocompleteFragment.requireView().findViewById<AppCompatImageButton>(com.google.android.libraries.places.R.id.places_autocomplete_search_button).visibility = View.GONE

        // A picked place hides the clear button and flies the camera there at zoom 17, leaving the
        // user to confirm the spot with the place CTA.
        autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {

            override fun onPlaceSelected(place: Place) {
                autocompleteFragment.requireView().findViewById<AppCompatImageButton>(com.google.android.libraries.places.R.id.places_autocomplete_clear_button).visibility = View.GONE

                animateToLocation(place.latLng!!.latitude, place.latLng!!.longitude, 17f)
            }

            // Search errors are ignored; the camera simply stays where it is.
            override fun onError(status: Status) {
            }
        })

        // Only the address card path passes focus = true, so the search opens at once there.
        if (focus)
            autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).performClick()
    }

    /**
     * Clears the text so the next placement starts with an empty field, then hides the fragment.
     */
    private fun hidePlacePlaceFragment() {
        val autocompleteFragment = supportFragmentManager.findFragmentById(R.id.place) as AutocompleteSupportFragment
        autocompleteFragment.requireView().findViewById<AppCompatEditText>(com.google.android.libraries.places.R.id.places_autocomplete_search_input).text!!.clear()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(autocompleteFragment)
        transaction.commit()
    }

    // MAP

    override fun filtersReady() {
        showTopNav()
        initMap()
    }

    /**
     * Without an address the two home-setting cards are shown and no map content is built yet.
     */
    private fun display() {
        filters.visibility = View.VISIBLE

        if (!me.hasAddress()) {
            placeHomeMedium()
        } else {
            plugContent()
        }
    }

    /**
     * onMapReady receives the map when it is ready.
     */
    private fun initMap() {
        (supportFragmentManager.findFragmentById(R.id.maps) as SupportMapFragment).getMapAsync(this)
    }

    /**
     * The built-in my-location button is disabled because locateMe provides its own, rotation is
     * disabled and a style is loaded from a raw resource.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        googleMap.uiSettings.isMyLocationButtonEnabled = false
        map!!.uiSettings.isRotateGesturesEnabled = false

        map!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.maps))

        // Starts a country-wide view; initMapPosition later jumps straight to the home spot when
        // content is built.
        centerOnCountry()

        display()
    }

    /**
     * Geocodes the localised display name of the default country and takes the first match at zoom
     * 5. An IOException is ignored, so the camera stays where it is.
     */
    private fun centerOnCountry() {
        try {
            val addresses = Geocoder(this, Locale.getDefault()).getFromLocationName(Locale.getDefault().displayCountry, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                animateToLocation(addresses[0].latitude, addresses[0].longitude, 5.0f)
            }
        } catch (e: IOException) {
        }
    }

    /**
     * Enters placement mode: records the object, hides the top and bottom navigation, and fills
     * the place icon, title, CTA and remove button from the object through extension functions.
     */
    private fun displayPlace(m: Any, focus: Boolean = false) {
        showPlacePlaceFragment(focus)

        placing = m
        isPlacing = true
        hideTopNav()
        hideNavigation()

        IVUtils.displayMapPlaceIcon(placeImage, m)
        placeTitle.initMapPlaceTitle(m)
        placeCta.initMapPlaceCta(m)
        placeRemove.initMapPlaceRemove(m)

        ViewAnim.show(placeImage)
        place.visibility = View.VISIBLE
    }

    /**
     * Leaves placement, then waits for the place icon to finish hiding before running the handler
     * for the object's type and showing the bottom views again.
     */
    @OnClick(R.id.placeCta)
    fun onPlaceClicked() {
        hidePlacePlaceFragment()

        isPlacing = false
        hidePlace(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                // Checked in order Event, Club, POI, UserMap; an object matching none of them only
                // brings the bottom views back.
                if (placing is Event) {
                    onPlaceEvent()

                } else if (placing is Club) {
                    onPlaceClub()

                } else if (placing is POI) {
                    onPlacePoi()

                } else if (placing is UserMap) {
                    onPlaceHome()
                }

                showBottom()
            }
        })
    }

    /**
     * Asks for confirmation; on confirm the home removal job is queued in the background and the
     * activity finishes without waiting for it.
     */
    @OnClick(R.id.placeRemove)
    fun onPlaceRemoveClicked() {
        val builder = MaterialDialog.Builder(this)
        builder.content(R.string.location_map_remove_home_dialog_content)
        builder.positiveText(R.string.location_map_place_home_remove)
        builder.negativeText(R.string.cancel)
        builder.onPositive(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                dialog.dismiss()
                JobMgr.getMgr().addJobInBackground(RemoveHomeJob())
                finish()
            }
        })

        builder.onNegative { dialog, _ -> dialog.dismiss() }

        builder.build().show()
    }

    /**
     * Cancels placement and forgets any move target.
     */
    private fun onCancelPlace() {
        isPlacing = false
        moveClub = null
        moveEvent = null

        placeRemove.visibility = View.GONE

        // When the home was being placed, an existing home gets its pin back; with no stored home
        // coordinates there is no map content to return to, so the activity finishes.
        if (placing is UserMap) {
            if (me.homeLat != null && me.homeLng != null) {
                displayMyPosition()
            } else {
                finish()
            }
        }

        hidePlacePlaceFragment()
        hidePlace()
        showTopNav()

        showCta()
        ViewAnim.widenDown(locateMeHint)
    }

    /**
     * The listener follows the icon hide animation, while the place container is hidden at once.
     */
    private fun hidePlace(listenerAdapter: AnimatorListenerAdapter? = null) {
        ViewAnim.hide(placeImage, listenerAdapter)
        place.visibility = View.GONE
    }

    private fun showBottom() {
        createSelect.visibility = View.VISIBLE
        bottomSheet.visibility = View.VISIBLE
    }

    /**
     * Used to bring the create menu back after a POI creation is cancelled or a placement is
     * undone.
     */
    internal fun showCta() {
        showBottom()
        createSelect.show()
        ViewAnim.showAsBottomSheet(createSelect)
    }

    private fun hideNavigation() {
        createSelect.visibility = View.GONE
        bottomSheet.visibility = View.GONE
    }

    /**
     * Clears the bottom area before new content is shown. The caller's listener is attached only
     * to the POI sheet's hide animation, so the next sheet appears once that finishes.
     */
    internal fun bottomTransition(listenerAdapter: AnimatorListenerAdapter) {
        ViewAnim.hide(bottomSheetUnread)
        createSelect.hide()
        ViewAnim.hideAsBottomSheet(bottomSheet)
        ViewAnim.hideAsBottomSheet(poiBottomSheet, listenerAdapter)
    }

    /**
     * Order matters: the clusters must exist before the listeners and intent handlers use them
     * with !!, and the camera jumps to home before intent extras may move it again. onPlaceHome
     * also calls this, which builds new cluster managers.
     */
    private fun plugContent() {
        filters.visibility = View.VISIBLE
        createSelect.show(null, 500)

        initClusters()
        initMapListeners()
        initMapPosition()

        // A club passed in the "club" extra is shown and centred when present.
        club = Parcels.unwrap<Club>(intent.getParcelableExtra<Parcelable>("club"))
        if (club != null) {
            showClub(club!!)
            animateToClub(club!!)
        }
        plugMoveClub(intent)
        plugMoveEvent(intent)

        event = Parcels.unwrap<Event>(intent.getParcelableExtra<Parcelable>("event"))
        if (event != null) {
            showEvent(event!!)
            animateToEvent(event!!)
        }

        // The remaining extras are applied in turn, so several can act on one launch.
        plugUserMap(intent)
        plugUserInfo(intent)
        plugPoiInfo(intent)
        plugClubMap(intent)
        plugEventMap(intent)
        plugCreateEvent(intent)
        plugCreatePOI(intent)
        plugCreateClub(intent)
    }

    /**
     * displayUsers replaces the user layer, so only this user is shown until the next data load.
     */
    private fun plugUserMap(intent: Intent) {
        val user = Parcels.unwrap<UserMap>(intent.getParcelableExtra<Parcelable>("user_map"))
        if (user != null) {
            val users = ArrayList<UserMap>()
            users.add(user)
            displayUsers(users)
            animateToUser(user)
            showUser(user)
        }
    }

    /**
     * A missing coordinate defaults to 0.0, so the club is loaded only when both coordinates are
     * non-zero and an id is present; the camera moves without a zoom change.
     */
    private fun plugClubMap(intent: Intent) {
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lng = intent.getDoubleExtra("lng", 0.0)
        val clubId = intent.getStringExtra("club_id")
        if (lat != 0.0 && lng != 0.0 && clubId != null) {
            presenter.loadClub(clubId)
            map!!.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
        }
    }

    private fun plugEventMap(intent: Intent) {
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lng = intent.getDoubleExtra("lng", 0.0)
        val eventId = intent.getStringExtra("event_id")
        if (lat != 0.0 && lng != 0.0 && eventId != null) {
            presenter.loadEvent(eventId)
            map!!.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
        }
    }

    /**
     * Each create_* flag opens the matching creation flow once the map content is ready.
     */
    private fun plugCreateEvent(intent: Intent) {
        if (intent.hasExtra("create_event")) {
            onCreateEvent()
        }
    }

    private fun plugCreatePOI(intent: Intent) {
        if (intent.hasExtra("create_poi")) {
            onCreatePOI()
        }
    }

    private fun plugCreateClub(intent: Intent) {
        if (intent.hasExtra("create_club")) {
            onCreateClub()
        }
    }

    /**
     * Same rule as the club deeplink: both coordinates non-zero and an id present.
     */
    private fun plugUserInfo(intent: Intent) {
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lng = intent.getDoubleExtra("lng", 0.0)
        val uid = intent.getStringExtra("user_id")
        if (lat != 0.0 && lng != 0.0 && uid != null) {
            presenter.loadUser(uid)
            map!!.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
        }
    }

    /**
     * review_id may be null; it is passed through to the presenter as it is.
     */
    private fun plugPoiInfo(intent: Intent) {
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lng = intent.getDoubleExtra("lng", 0.0)
        val poiId = intent.getStringExtra("poi_id")
        val reviewId = intent.getStringExtra("review_id")
        if (lat != 0.0 && lng != 0.0 && poiId != null) {
            presenter.loadPoi(poiId, reviewId)
            map!!.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
        }
    }

    /**
     * Drops the club's current marker and enters placement with the move title. removeItem is
     * given a freshly built ClubItem, so the marker is found by equality, not identity.
     */
    private fun plugMoveClub(intent: Intent) {
        moveClub = Parcels.unwrap<Club>(intent.getParcelableExtra<Parcelable>("move_club"))
        if (moveClub != null) {
            animateToClub(moveClub!!)
            clusterClubs!!.removeItem(ClubItem(moveClub!!))
            placeClub(true)
        }
    }

    /**
     * Same flow as plugMoveClub for events; the marker returns only when onPlaceEvent re-adds it.
     */
    private fun plugMoveEvent(intent: Intent) {
        moveEvent = Parcels.unwrap<Event>(intent.getParcelableExtra<Parcelable>("move_event"))
        if (moveEvent != null) {
            animateToEvent(moveEvent!!)
            clusterEvents!!.removeItem(EventItem(moveEvent!!))
            placeEvent(true)
        }
    }

    /**
     * Jumps with no animation to the home position at zoom 17; the !! on home coordinates throws
     * if they are unset.
     */
    private fun initMapPosition() {
        val position = CameraUpdateFactory.newLatLngZoom(LatLng(me.homeLat!!, me.homeLng!!), 17f)
        map!!.moveCamera(position)
        displayMyPosition()
    }

    /**
     * Each time the camera settles, data for the new region is requested and four managers
     * recluster; the quad tree user manager is reclustered only in displayQuadTreeUsers and
     * clearUsers.
     */
    private fun initMapListeners() {
        map!!.setOnCameraIdleListener {
            requestData()

            clusterEvents!!.cluster()
            clusterClubs!!.cluster()

            clusterUsers!!.cluster()
            clusterPOIs!!.cluster()
        }

        // An open filter menu takes the tap and is only closed. Otherwise every manager is handed
        // the marker, and the home pin also opens the user's own sheet. Returning true consumes
        // the tap, so the map's default centring and info window do not run.
        map!!.setOnMarkerClickListener { marker ->
            if (filters.isOpen) {
                filters.close()
            } else {
                clusterUsers!!.onMarkerClick(marker)
                clusterUsersQuadTree!!.onMarkerClick(marker)
                clusterEvents!!.onMarkerClick(marker)
                clusterClubs!!.onMarkerClick(marker)
                clusterPOIs!!.onMarkerClick(marker)

                if (marker == myMarker) {
                    map!!.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
                    showMe()
                }
            }

            true
        }

        // Outside placement, a tap on empty map closes the filters, the sheets and the create
        // menu.
        map!!.setOnMapClickListener { latLng ->
            if (!isPlacing) {
                filters.close()
                hideBottomSheet()
                createSelect.close()
            }
        }
    }

    /**
     * A null zoom keeps the current zoom; callers pass 17f for a found location or address and 5f
     * for the country view.
     */
    private fun animateToLocation(lat: Double, lng: Double, zoom: Float?) {
        val update: CameraUpdate
        if (zoom == null) {
            update = CameraUpdateFactory.newLatLng(LatLng(lat, lng))
        } else {
            update = CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoom)
        }

        map!!.animateCamera(update)
    }

    /**
     * Builds one manager and renderer per marker type. A tap on a cluster or on a single item
     * centres the camera on an item and opens its sheet; returning true stops the default
     * handling.
     */
    private fun initClusters() {
        clusterEvents = ClusterManager(this, map!!)
        clusterEvents!!.renderer = EventRenderer(this, map!!, clusterEvents!!)
        clusterEvents!!.setOnClusterClickListener { cluster ->
            val eventItem = MapExt.getEventItem(cluster)
            map!!.animateCamera(CameraUpdateFactory.newLatLng(eventItem.position))

            showEvent(eventItem.event)

            true
        }
        clusterEvents!!.setOnClusterItemClickListener { eventItem ->
            map!!.animateCamera(CameraUpdateFactory.newLatLng(eventItem.position))

            showEvent(eventItem.event)

            true
        }

        clusterClubs = ClusterManager(this, map!!)
        clusterClubs!!.renderer = ClubRenderer(this, map!!, clusterClubs!!)
        clusterClubs!!.setOnClusterClickListener { cluster ->
            val clubItem = MapExt.getClubItem(cluster)
            map!!.animateCamera(CameraUpdateFactory.newLatLng(clubItem.position))

            showClub(clubItem.club)

            true
        }
        clusterClubs!!.setOnClusterItemClickListener { clubItem ->
            map!!.animateCamera(CameraUpdateFactory.newLatLng(clubItem.position))

            showClub(clubItem.club)

            true
        }

        clusterUsers = ClusterManager(this, map!!)
        clusterUsers!!.renderer = UserRenderer(this, map!!, clusterUsers!!)
        clusterUsers!!.setOnClusterClickListener { cluster ->
            map!!.animateCamera(CameraUpdateFactory.newLatLng(cluster.items.elementAt(0).position))
            showUser(cluster.items.elementAt(0).user)
            true
        }
        clusterUsers!!.setOnClusterItemClickListener { item ->
            map!!.animateCamera(CameraUpdateFactory.newLatLng(item.position))
            showUser(item.user)
            true
        }

        clusterUsersQuadTree = ClusterManager(this, map!!)
        clusterUsersQuadTree!!.renderer = UserQuadTreeRenderer(this, map!!, clusterUsersQuadTree!!)
        clusterUsersQuadTree!!.setOnClusterClickListener { cluster ->
            map!!.animateCamera(CameraUpdateFactory.newLatLng(cluster.items.elementAt(0).position))
            showUser(cluster.items.elementAt(0).user)
            true
        }
        clusterUsersQuadTree!!.setOnClusterItemClickListener { item ->
            map!!.animateCamera(CameraUpdateFactory.newLatLng(item.position))
            showUser(item.user)
            true
        }

        clusterPOIs = ClusterManager(this, map!!)
        clusterPOIs!!.renderer = POIsRenderer(this, map!!, clusterPOIs!!)
        clusterPOIs!!.setOnClusterClickListener { cluster ->
            map!!.animateCamera(CameraUpdateFactory.newLatLng(cluster.items.elementAt(0).position))
            showPOI(cluster.items.elementAt(0).poi)
            true
        }
        clusterPOIs!!.setOnClusterItemClickListener { item ->
            map!!.animateCamera(CameraUpdateFactory.newLatLng(item.position))
            showPOI(item.poi)
            true
        }
    }

    /**
     * Sends the centre, zoom, a radius in kilometres and the two visible corners. The radius is
     * the distance from the far-left corner to the centre, e.g. 2500 m becomes 2.5.
     */
    private fun requestData(fromCache: Boolean = false) {
        presenter.newCameraPosition(fromCache, map!!.cameraPosition.target, map!!.cameraPosition.zoom,
                SphericalUtil.computeDistanceBetween(map!!.projection.visibleRegion.farLeft, map!!.cameraPosition.target) / 1000,
                map!!.projection.visibleRegion.farLeft, map!!.projection.visibleRegion.nearRight)
    }

    /**
     * Collapses the POI sheet before hiding it, and brings the create menu back once the other
     * sheet has finished hiding.
     */
    private fun hideBottomSheet() {
        poiBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        ViewAnim.hideAsBottomSheet(poiBottomSheet)
        ViewAnim.hideAsBottomSheet(bottomSheet, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                createSelect.show()
            }
        })
    }

    /**
     * Every display* for the bottom sheet calls this first, then shows only the rows it fills.
     */
    internal fun hideAllBottomInfo() {
        bottomSheetInfo.visibility = View.GONE
        bottomSheetTitle.visibility = View.GONE
        bottomSheetDescription.visibility = View.GONE
        bottomSheetCta.visibility = View.GONE
        bottomSheetCtaIcn.visibility = View.GONE
    }

    // PLACE

    private fun placeHomeMedium() {
        ViewAnim.show(mediumAddress)
        ViewAnim.show(mediumGelocation)
    }

    private fun hidePlaceHomeMedium(listenerAdapter: AnimatorListenerAdapter?) {
        ViewAnim.hide(mediumAddress)
        ViewAnim.hide(mediumGelocation, listenerAdapter)
    }

    /**
     * Once the cards are hidden, placement starts with the address search opened.
     */
    @OnClick(R.id.mediumAddress)
    fun mediumAddress() {
        hidePlaceHomeMedium(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                placeHome(true)
            }
        })
    }

    /**
     * Once the cards are hidden, placement starts and the locate button is clicked to run the
     * permission and location flow.
     */
    @OnClick(R.id.mediumGelocation)
    fun mediumGeoloc() {
        hidePlaceHomeMedium(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                placeHome()
                locateMe.performClick()
            }
        })
    }

    // PLACE HOME

    fun placeHome(focus: Boolean = false) {
        hideTopNav()
        hideNavigation()

        ViewAnim.widenUp(locateMeHint, null, 800)

        if (clusterUsers != null) clusterUsers!!.clearItems()
        if (clusterUsersQuadTree != null) clusterUsersQuadTree!!.clearItems()
        if (clusterEvents != null) clusterEvents!!.clearItems()
        if (clusterPOIs != null) clusterPOIs!!.clearItems()
        if (clusterClubs != null) clusterClubs!!.clearItems()
        map?.clear()

        displayPlace(UserMap(), focus)
    }

    /**
     * The camera centre becomes the home spot. Its address is looked up; when none is found
     * nothing is saved and plugContent is not called. On success the user is saved locally, a
     * server update is queued and the map content is built.
     */
    fun onPlaceHome() {
        showTopNav()
        ViewAnim.widenDown(locateMeHint)
        map!!.clear()

        val latLng = map!!.cameraPosition.target
        val address = MapExt.address(latLng)
        if (address != null) {
            me.city = address.locality
            me.postalCode = address.postalCode

            me.homeLat = latLng.latitude
            me.homeLng = latLng.longitude

            DaoUser.updateCurrentUser(me)
            JobMgr.getMgr().addJobInBackground(UpdateHomeLocationJob(latLng, me.city, me.postalCode))

            plugContent()
        }
    }

    /**
     * Draws the home pin as a bitmap made from an ImageView of size map_pin_me; zIndex 10 puts it
     * above markers with a lower z-index. Nothing is drawn without home coordinates.
     */
    private fun displayMyPosition() {
        if (me.homeLat != null && me.homeLng != null) {
            val d = resources.getDimension(R.dimen.map_pin_me).toInt()
            val v = ImageView(this)
            v.layoutParams = ViewGroup.LayoutParams(d, d)
            v.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.pin_home))

            val iconFactory = IconGenerator(QuaneviaApplication.getInstance())
            iconFactory.setBackground(null)
            iconFactory.setContentView(v)
            val icon = iconFactory.makeIcon()
            myMarker = map!!.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(icon))
                    .position(LatLng(me.homeLat!!, me.homeLng!!)).zIndex(10f))
        }
    }

    // ME

    private fun showMe() {
        // ShowMeListener runs after the transition has hidden the sheets.
        bottomTransition(ShowMeListener(this))
        ViewAnim.hideAsBottomSheet(bottomSheet)
    }

    // USERS

    fun displayQuadTreeUsers(users: ArrayList<UserMap>) {
        // Switches to the quad tree user layer: the loading bar is hidden, the normal user layer
        // is emptied and redrawn empty, and the quad tree contents are replaced.
        ViewAnim.hide(loading)

        clusterUsers!!.clearItems()
        clusterUsers!!.cluster()

        clusterUsersQuadTree!!.clearItems()
        val items = ArrayList<UserItem>()
        for (user in users) {
            items.add(UserItem(user))
        }

        clusterUsersQuadTree!!.addItems(items)
        clusterUsersQuadTree!!.cluster()
    }

    fun displayUsers(users: ArrayList<UserMap>) {
        // The filter hint is shown whenever this preference returns true.
        if (AppPreferences.getHasDisplayedMapFilterHint()) {
            filters.hint()
        }

        // Switches back to the normal user layer by emptying the quad tree manager before adding
        // the new users.
        clusterUsers!!.clearItems()

        clusterUsersQuadTree!!.clearItems()
        clusterUsersQuadTree!!.cluster()

        displayMoreUsers(users)
    }

    fun displayMoreUsers(users: ArrayList<UserMap>) {
        // Appends without clearing; an empty list returns before any reclustering.
        if (users.size == 0) {
            return
        }

        val items = ArrayList<UserItem>()
        for (user in users) {
            items.add(UserItem(user))
        }

        clusterUsers!!.addItems(items)
        clusterUsers!!.cluster()
    }

    fun showUser(user: UserMap) {
        bottomTransition(ShowUserListener(this, user))
    }

    private fun animateToUser(user: UserMap) {
        // Throws if the user has no home coordinates.
        val update = CameraUpdateFactory.newLatLng(LatLng(user.homeLat!!, user.homeLng!!))
        map!!.animateCamera(update)
    }

    // EVENTS

    override fun onCreateEvent() {
        placeEvent()
    }

    /**
     * The move flag only picks the title; the empty Event serves for type dispatch and the place
     * UI.
     */
    private fun placeEvent(move: Boolean = false) {
        if (move) {
            placeTitle.setText(R.string.map_move_event)
        } else {
            placeTitle.setText(R.string.map_place_event)
        }

        displayPlace(Event())
    }

    /**
     * For a move, the camera centre is written into the event, an update job is queued, and its
     * marker is re-added before moveEvent is cleared. Otherwise the creation screen opens with the
     * point, its looked-up address (which may be null) and from().
     */
    private fun onPlaceEvent() {
        showTopNav()

        val point = map!!.cameraPosition.target

        if (moveEvent != null) {
            moveEvent!!.latitude = point.latitude
            moveEvent!!.longitude = point.longitude

            JobMgr.getMgr().addJobInBackground(UpdateEventJob(moveEvent!!, moveEvent!!.uuid!!))

            clusterEvents!!.addItem(EventItem(moveEvent!!))
            clusterEvents!!.cluster()
            moveEvent = null

        } else {
            CreateEventActivity.start(this, point, MapExt.address(point), from())
        }
    }

    /**
     * The moving event is removed from the caller's list itself, again by equality.
     */
    fun displayEvents(events: ArrayList<Event>) {
        if (moveEvent != null) {
            events.remove(moveEvent!!)
        }

        clusterEvents!!.clearItems()
        displayMoreEvents(events)
    }

    fun displayMoreEvents(events: ArrayList<Event>) {
        if (moveEvent != null) {
            events.remove(moveEvent!!)
        }

        val eventItems = ArrayList<EventItem>()
        for (re in events) {
            eventItems.add(EventItem(re))
        }

        clusterEvents!!.addItems(eventItems)
        clusterEvents!!.cluster()
    }

    /**
     * A new event gets a marker at once, then the camera flies to it and its sheet opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCreated(eventCreatedEvent: EventCreatedEvent) {
        clusterEvents!!.addItem(EventItem(eventCreatedEvent.event))
        clusterEvents!!.cluster()

        animateToEvent(eventCreatedEvent.event)

        showEvent(eventCreatedEvent.event)
    }

    private fun animateToEvent(event: Event) {
        // Throws if the event has no coordinates.
        val update = CameraUpdateFactory.newLatLng(LatLng(event.latitude!!, event.longitude!!))
        map!!.animateCamera(update)
    }

    fun showEvent(event: Event) {
        bottomTransition(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                displayBottomSheetEvent(event)
            }
        })
    }

    /**
     * Records an impression, then fills the sheet. The info line appears only for admin or member
     * level. happensAt is in seconds and is multiplied by 1000 for Date; the participant count
     * picks the plural form.
     */
    fun displayBottomSheetEvent(event: Event) {
        ImpressionsMgr.mgr.save(event, "map", "impression")

        hideAllBottomInfo()
        bottomSheetCta.visibility = View.VISIBLE
        bottomSheetTitle.visibility = View.VISIBLE
        bottomSheetDescription.visibility = View.VISIBLE

        if (event.level == Event.ADMIN_LEVEL) {
            bottomSheetInfo.visibility = View.VISIBLE
            bottomSheetInfo.setText(R.string.event_i_created_futur)

        } else if (event.level == Event.MEMBER_LEVEL) {
            bottomSheetInfo.visibility = View.VISIBLE
            bottomSheetInfo.setText(R.string.event_i_participate_futur)
        }

        IVUtils.loadCircle(bottomSheetPicture, event.picture)

        bottomSheetTitle.text = event.name
        bottomSheetTitle.setTextColor(ContextCompat.getColor(applicationContext, R.color.map_event))

        val res = resources
        val description = res.getString(R.string.map_event_description,
                DateUtils.formatPrettyEventLong(Date(event.happensAt!! * 1000)),
                res.getQuantityString(R.plurals.participant, event.participantsCount!!, event.participantsCount))
        bottomSheetDescription.text = description

        bottomSheetCta.text = res.getString(R.string.map_event_cta)
        bottomSheetCta.background = ContextCompat.getDrawable(applicationContext, R.drawable.map_event_cta_background)

        // The CTA, the picture and the whole sheet all open the event.
        bottomSheetCta.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openEvent(event)
            }
        })

        bottomSheetPicture.setOnClickListener { openEvent(event) }

        bottomSheet.setOnClickListener { openEvent(event) }

        // The unread badge appears after the sheet animation, and only for a count above zero.
        ViewAnim.showAsBottomSheet(bottomSheet, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                val unreads = event.unreads
                if (unreads != null) {
                    if (unreads > 0) {
                        bottomSheetUnread.text = formatUnread(unreads)
                        ViewAnim.show(bottomSheetUnread)
                    }
                }
            }
        })
    }

    /**
     * With an inscription URL, the link opens in a browser and the unread count is left as it is.
     * Otherwise the event screen opens and the marker is replaced by one with unreads set to 0 on
     * the same Event object, so the renderer can redraw it.
     */
    private fun openEvent(event: Event) {
        ImpressionsMgr.mgr.save(event, "map", "opening")

        val ecpUrl = event.inscriptionUrl
        if (ecpUrl != null) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ecpUrl))
            startActivity(browserIntent)
        } else {
            EventActivity.start(this, event, "map")

            ViewAnim.hide(bottomSheetUnread)
            clusterEvents!!.removeItem(EventItem(event))
            event.unreads = 0
            clusterEvents!!.addItem(EventItem(event))
            clusterEvents!!.cluster()
        }
    }

    // CLUBS

    override fun onCreateClub() {
        placeClub()
    }

    /**
     * Same pattern as placeEvent, with the club titles.
     */
    private fun placeClub(move: Boolean = false) {
        if (move) {
            placeTitle.setText(R.string.map_move_forum)
        } else {
            placeTitle.setText(R.string.map_place_forum)
        }

        displayPlace(Club())
    }

    /**
     * For a move, the camera centre is written into the club, an update job is queued and the
     * marker is re-added; otherwise the club creation screen opens with the point and its
     * looked-up address.
     */
    private fun onPlaceClub() {
        showTopNav()

        val point = map!!.cameraPosition.target

        if (moveClub != null) {
            moveClub!!.latitude = point.latitude
            moveClub!!.longitude = point.longitude

            JobMgr.getMgr().addJobInBackground(UpdateClubJob(moveClub!!.uuid!!, moveClub!!))

            clusterClubs!!.addItem(ClubItem(moveClub!!))
            clusterClubs!!.cluster()
            moveClub = null

        } else {
            CreateClubActivity.start(this, point, MapExt.address(point), from())
        }
    }

    /**
     * Drops the moving club from the caller's list before replacing the layer.
     */
    fun displayClubs(clubs: ArrayList<Club>) {
        if (moveClub != null) {
            clubs.remove(moveClub!!)
        }

        clusterClubs!!.clearItems()
        displayMoreClubs(clubs)
    }

    fun displayMoreClubs(clubs: ArrayList<Club>) {
        if (moveClub != null) {
            clubs.remove(moveClub!!)
        }

        val regionItems = ArrayList<ClubItem>()
        for (re in clubs) {
            regionItems.add(ClubItem(re))
        }

        clusterClubs!!.addItems(regionItems)
        clusterClubs!!.cluster()
    }

    /**
     * A new club gets a marker, then the camera flies to it and its sheet opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clubCreate(clubCreatedEvent: ClubCreatedEvent) {
        clusterClubs!!.addItem(ClubItem(clubCreatedEvent.club))
        clusterClubs!!.cluster()

        animateToClub(clubCreatedEvent.club)

        showClub(clubCreatedEvent.club)
    }

    /**
     * Clubs without coordinates leave the camera where it is.
     */
    private fun animateToClub(club: Club) {
        if (club.latitude != null && club.longitude != null) {
            val update = CameraUpdateFactory.newLatLng(LatLng(club.latitude!!, club.longitude!!))
            map!!.animateCamera(update)
        }
    }

    fun showClub(club: Club) {
        bottomTransition(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                displayBottomSheetClub(club)
            }
        })
    }

    /**
     * Same layout as the event sheet. The level is compared with Event's constants, and a null
     * member count shows as 0.
     */
    fun displayBottomSheetClub(club: Club) {
        hideAllBottomInfo()
        bottomSheetTitle.visibility = View.VISIBLE
        bottomSheetDescription.visibility = View.VISIBLE
        bottomSheetCta.visibility = View.VISIBLE

        if (club.level == Event.ADMIN_LEVEL) {
            bottomSheetInfo.visibility = View.VISIBLE
            bottomSheetInfo.setText(R.string.club_admin)

        } else if (club.level == Event.MEMBER_LEVEL) {
            bottomSheetInfo.visibility = View.VISIBLE
            bottomSheetInfo.setText(R.string.club_member)
        }

        IVUtils.loadCircle(bottomSheetPicture, club.pictureUrl)

        bottomSheetTitle.text = club.name
        bottomSheetTitle.setTextColor(ContextCompat.getColor(applicationContext, R.color.map_forum))

        val res = resources
        val description = res.getString(R.string.map_forum_description, resources.getQuantityString(R.plurals.nb_members, club.momsCount ?: 0, club.momsCount ?: 0), GeneralUtils.formatPostCount(club.postsCount))
        bottomSheetDescription.text = description

        bottomSheetCta.text = res.getString(R.string.map_forum_cta)
        bottomSheetCta.background = ContextCompat.getDrawable(applicationContext, R.drawable.map_forum_cta_background)

        bottomSheet.setOnClickListener { openClub(club) }
        bottomSheetCta.setOnClickListener { openClub(club) }
        bottomSheetPicture.setOnClickListener { openClub(club) }

        ViewAnim.showAsBottomSheet(bottomSheet, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                val unreads = club.unreads
                if (unreads != null) {
                    if (unreads > 0) {
                        bottomSheetUnread.text = formatUnread(unreads)
                        ViewAnim.show(bottomSheetUnread)
                    }
                }
            }
        })
    }

    /**
     * The marker is replaced with a copy whose unreads is 0, so, unlike openEvent, the passed club
     * keeps its own count.
     */
    private fun openClub(club: Club) {
        ClubActivity.start(this, club, "map", null)

        ViewAnim.hide(bottomSheetUnread)
        clusterClubs!!.removeItem(ClubItem(club))
        clusterClubs!!.addItem(ClubItem(club.copy(unreads = 0)))
        clusterClubs!!.cluster()
    }

    // POI

    override fun onCreatePOI() {
        hideTopNav()
        createSelect.hide(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                createPoiType.show()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun placePoi(event: PoiTypeSelectedEvent) {
        displayPlace(event.poi, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun placePoiCancel(event: PoiTypeSelectionCancelEvent) {
        showTopNav()
        showBottom()
        createSelect.show()
        ViewAnim.showAsBottomSheet(createSelect)
    }

    /**
     * Resets the count on the POI object itself and re-adds its marker so it redraws.
     */
    private fun poiOpened(poi: POI) {
        clusterPOIs!!.removeItem(POIItem(poi))
        poi.unreads = 0
        clusterPOIs!!.addItem(POIItem(poi))
        clusterPOIs!!.cluster()
    }

    /**
     * Writes the camera centre into the POI being placed and hands it to the creation form, which
     * reports back with POICreatedEvent or CreatePoiCanceledEvent.
     */
    private fun onPlacePoi() {
        val point = map!!.cameraPosition.target
        (placing as POI).latitude = point.latitude
        (placing as POI).longitude = point.longitude

        createPoi.show(placing as POI)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPoiCreationCanceled(event: CreatePoiCanceledEvent) {
        showCta()
        showTopNav()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPoiCreated(event: POICreatedEvent) {
        clusterPOIs!!.addItem(POIItem(event.poi))
        clusterPOIs!!.cluster()

        showTopNav()

        poi.bind(event.poi, poiBottomSheetBehavior, this, null, this.from())
        ViewAnim.showAsBottomSheet(poiBottomSheet, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                poiBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun poiUpdated(event: UpdatePOIDisplayEvent) {
        clusterPOIs!!.removeItem(POIItem(event.poi))
        clusterPOIs!!.addItem(POIItem(event.poi))
        clusterPOIs!!.cluster()
    }

    /**
     * Replaces the POI layer, while displayMorePOIs appends to it.
     */
    fun displayPOIs(pois: ArrayList<POI>) {
        clusterPOIs!!.clearItems()
        displayMorePOIs(pois)
    }

    fun displayMorePOIs(pois: ArrayList<POI>) {
        val poiItems = ArrayList<POIItem>()
        for (re in pois) {
            poiItems.add(POIItem(re))
        }

        clusterPOIs!!.addItems(poiItems)
        clusterPOIs!!.cluster()
    }

    /**
     * The impression is recorded before the transition; jump is passed on to ShowPoiListener.
     */
    fun showPOI(poi: POI, jump: Boolean = false) {
        ImpressionsMgr.mgr.save(poi, "map", "impression")

        bottomTransition(ShowPoiListener(this, poi, jump))
    }

    // TOP NAV

    @OnClick(R.id.back)
    fun back() {
        onBackPressed()
    }

    /**
     * Delete is offered only when the shown POI's creatorId equals the session uid. The menu
     * appears after the menu and back buttons hide.
     */
    @OnClick(R.id.more)
    fun more() {
        if (poi.poi.creatorId == SessionUtils.getUid()) {
            poiMenuDeleteSeparator.visibility = View.VISIBLE
            poiMenuDelete.visibility = View.VISIBLE
        } else {
            poiMenuDeleteSeparator.visibility = View.GONE
            poiMenuDelete.visibility = View.GONE
        }

        filters.hideBookMark()
        ViewAnim.hideAll(more, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                poiMenuLayout.visibility = View.VISIBLE
                ViewAnim.show(poiMenuHolder)
                ViewAnim.show(poiMenuBack)
            }
        }, back)
    }

    @OnClick(R.id.poiMenuReport)
    fun reportPoi() {
        hideMenuPoi(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                ReportUtils.showReportPoiDialog(this@LocationActivity, poi.poi.uuid!!)
            }
        })
    }

    // CONFIRM DELETE POI

    @OnClick(R.id.poiMenuDelete)
    fun deletePoi() {
        // The delete job is queued at once, while the marker is removed only after the menu hide
        // animation ends.
        JobMgr.getMgr().addJobInBackground(PoiDeleteJob(poi.poi.uuid!!))

        hideMenuPoi(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(valueAnimator: Animator) {
                clusterPOIs!!.removeItem(POIItem(poi.poi))
                clusterPOIs!!.cluster()
            }
        }, isDeleting = true)
    }

    @OnClick(R.id.poiMenuBack)
    fun cancelMenuPoi() {
        hideMenuPoi(null)
    }

    /**
     * HideMenuPoiListener gets the deleting flag and the caller's listener.
     */
    private fun hideMenuPoi(listener: AnimatorListenerAdapter?, isDeleting: Boolean = false) {
        ViewAnim.hideAll(poiMenuHolder, HideMenuPoiListener(this, isDeleting, listener), poiMenuBack)
    }

    // MENU FILTERS

    override fun openFilters() {
        ViewAnim.hide(back)
    }

    override fun closeFilters() {
        ViewAnim.show(back)
    }

    // CREATE TYPE

    override fun onOpenCreateLayout() {
        hideTopNav()
    }

    override fun onCloseCreateLayout() {
        showTopNav()
    }

    // FOREGROUND

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackFromEvent(leavingEventScreen: LeavingEventScreen) {
        if (leavingEventScreen.event != null) {
            requestData(true)

            animateToEvent(leavingEventScreen.event!!)
            ViewAnim.hide(bottomSheetUnread)
            displayBottomSheetEvent(leavingEventScreen.event!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackFromClub(leavingClubScreen: LeavingClubScreen) {
        if (leavingClubScreen.club!!.latitude != null && leavingClubScreen.club!!.longitude != null) {
            requestData(true)

            animateToClub(leavingClubScreen.club!!)
            ViewAnim.hide(bottomSheetUnread)
            displayBottomSheetClub(leavingClubScreen.club!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDissolveClub(dissolveClubJob: DissolveClubJob) {
        hideBottomSheet()
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelEvent(event: EventCancelledEvent) {
        hideBottomSheet()
        requestData(true)
    }

    // CALLBACKS

    fun displayLoading() {
        ViewAnim.show(loading)
    }

    fun displayNoMoreUsers() {
        ViewAnim.hide(loading)
    }

    fun onError() {
        ViewAnim.hide(loading)
        ToastUtils.shortToast(this, R.string.no_connection_error)
    }

    override fun doCrop() = false

    /**
     * A taken picture goes to the POI layout.
     */
    override fun pictureTaken(path: String) {
        poi.onPictureTaken(path)
    }

    /**
     * Back unwinds one layer at a time: placement, then an expanded POI sheet, then an open create
     * menu; otherwise the create menu and back button hide and the activity finishes after the
     * animation.
     */
    override fun onBackPressed() {
        if (isPlacing) {
            onCancelPlace()

        } else if (poiBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            poiBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        } else if (createSelect.openState == LocationCreateSelectView.OPENED) {
            createSelect.close()

        } else {
            createSelect.hide(null, 200)
            ViewAnim.hide(back, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(valueAnimator: Animator) {
                    finish()
                }
            })
        }
    }

    private fun hideTopNav() {
        ViewAnim.hide(back)
        filters.hideBookMark()
    }

    private fun showTopNav() {
        ViewAnim.show(back)
        filters.showBookMark()
    }

    // LOCATION

    @OnClick(R.id.locateMe)
    fun locateMe() {
        PermissionUtils.askForLocationPermission(this, this)
    }

    override fun onPermissionGranted() {
        searchMyLocation()
    }

    override fun onPermissionDenied(deniedPermissions: List<String>?) {

    }

    private fun searchMyLocation() {
        geoLocationModel.init()
    }

    override fun onLocationChanged(location: Location) {
        // The blue dot is turned on only with fine location granted, since the map rejects it
        // without that permission.
        if (ContextCompat.checkSelfPermission(QuaneviaApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map!!.isMyLocationEnabled = true
        }

        ViewAnim.widenDown(locateMeHint)

        geoLocationModel.finish()

        // Flies to the found location at zoom 17, after the hint collapses and the location model
        // finishes.
        animateToLocation(location.latitude, location.longitude, 17.0f)
    }

    override fun onNoLocation() {
        ViewAnim.widenDown(locateMeHint)

        geoLocationModel.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, retries getting the location.
        geoLocationModel.getLocation()
    }

    // FROM

    fun from(): String {
        // Defaults to "map"; reads the intent the activity was started with.
        var from = "map"
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        return from
    }

    // CLEAR

    fun clearUsers() {
        // Null-safe so they can run before the clusters exist; reclustering after clearing redraws
        // the emptied layers.
        if (clusterUsers != null) clusterUsers!!.clearItems()
        if (clusterUsersQuadTree != null) clusterUsersQuadTree!!.clearItems()

        if (clusterUsers != null) clusterUsers!!.cluster()
        if (clusterUsersQuadTree != null) clusterUsersQuadTree!!.cluster()
    }

    fun clearPois() {
        if (clusterPOIs != null) clusterPOIs!!.clearItems()
        if (clusterPOIs != null) clusterPOIs!!.cluster()
    }

    fun clearClubs() {
        if (clusterClubs != null) clusterClubs!!.clearItems()
        if (clusterClubs != null) clusterClubs!!.cluster()
    }

    fun clearEvents() {
        if (clusterEvents != null) clusterEvents!!.clearItems()
        if (clusterEvents != null) clusterEvents!!.cluster()
    }
}
