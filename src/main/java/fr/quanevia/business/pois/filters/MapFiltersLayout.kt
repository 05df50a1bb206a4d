/*
 * A slide-in filter menu for the map: a RelativeLayout that inflates its own content, binds its
 * views and registers with EventBus in every constructor. It slides horizontally through
 * translationX, where 0 counts as open (isOpen) and the menu width counts as closed (bookmark()).
 * The click handlers only toggle flags in MapFilters. The icons, titles and selectors are
 * repainted only by the @Subscribe methods, which read the current flags back from MapFilters.
 * Callers must call bind() before open, close or the bookmark click, since they use the lateinit
 * listener, and must call destroy() to undo the registration made in init().
 */
package fr.quanevia.business.pois.filters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.business.location.MapFilters
import fr.quanevia.business.location.MapFiltersClubsUpdatedEvent
import fr.quanevia.business.location.MapFiltersEventsUpdatedEvent
import fr.quanevia.business.location.MapFiltersPoiUpdatedEvent
import fr.quanevia.business.location.MapFiltersUserUpdatedEvent
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.utils.AppPreferences

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapFiltersLayout : RelativeLayout {

    /**
     * Set only by bind(); open() and close() call it, so using them before bind() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: MapMenuFilterListener
    @BindView(R.id.bookmark) lateinit var bookmark: ImageView
    @BindView(R.id.menu) lateinit var menu: LinearLayout

    @BindView(R.id.momsIcn) lateinit var momsIcn: ImageView
    @BindView(R.id.momsTitle) lateinit var momsTitle: TextView
    @BindView(R.id.followTitle) lateinit var followTitle: TextView
    @BindView(R.id.sameTitle) lateinit var sameTitle: TextView
    @BindView(R.id.ambassadressTitle) lateinit var ambassadressTitle: TextView
    @BindView(R.id.momsSelect) lateinit var momsSelect: ImageView
    @BindView(R.id.followSelect) lateinit var followSelect: ImageView
    @BindView(R.id.sameSelect) lateinit var sameSelect: ImageView
    @BindView(R.id.ambassadressSelect) lateinit var ambassadressSelect: ImageView

    @BindView(R.id.eventsIcn) lateinit var eventsIcn: ImageView
    @BindView(R.id.eventsTitle) lateinit var eventsTitle: TextView
    @BindView(R.id.forumsTitle) lateinit var forumsTitle: TextView
    @BindView(R.id.eventsSelect) lateinit var eventsSelect: ImageView
    @BindView(R.id.forumsSelect) lateinit var forumsSelect: ImageView
    @BindView(R.id.forumsIcn) lateinit var forumsIcn: ImageView

    @BindView(R.id.leisureTitle) lateinit var leisureTitle: TextView
    @BindView(R.id.shopTitle) lateinit var shopTitle: TextView
    @BindView(R.id.healthTitle) lateinit var healthTitle: TextView
    @BindView(R.id.foodTitle) lateinit var foodTitle: TextView
    @BindView(R.id.leisureSelect) lateinit var leisureSelect: ImageView
    @BindView(R.id.shopSelect) lateinit var shopSelect: ImageView
    @BindView(R.id.healthSelect) lateinit var healthSelect: ImageView
    @BindView(R.id.foodSelect) lateinit var foodSelect: ImageView
    @BindView(R.id.leisureIcn) lateinit var leisureIcn: ImageView
    @BindView(R.id.shopIcn) lateinit var shopIcn: ImageView
    @BindView(R.id.healthIcn) lateinit var healthIcn: ImageView
    @BindView(R.id.foodIcn) lateinit var foodIcn: ImageView

    /**
     * Host callbacks: openFilters and closeFilters fire at the start of open() and close(), before
     * any animation runs; filtersReady fires once per bind() call, after the first layout pass.
     */
    interface MapMenuFilterListener {
        fun openFilters()
        fun closeFilters()
        fun filtersReady()
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * The four-argument RelativeLayout constructor exists only from Lollipop on, hence the
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Runs once per instance from whichever constructor is used, so inflation and EventBus
     * registration happen exactly once.
     */
    fun init() {
        val root = inflate(context, R.layout.layout_poi_filter, this)
        ButterKnife.bind(this, root)
        // Registration must follow ButterKnife.bind, because the subscribers touch bound views and
        // EventBus may deliver to them once registered.
        EventBus.getDefault().register(this)
        // The handlers ignore their event argument and read state from MapFilters, so fresh event
        // objects are enough to paint the initial state of all four groups.
        filtersUserUpdated(MapFiltersUserUpdatedEvent())
        filtersEventsUpdated(MapFiltersEventsUpdatedEvent())
        filtersClubsUpdated(MapFiltersClubsUpdatedEvent())
        filtersPoiUpdated(MapFiltersPoiUpdatedEvent())
    }

    /**
     * Parks the menu in its closed position once its real width is known.
     */
    fun bind(listener: MapMenuFilterListener) {
        this.listener = listener
        // menu.width is 0 before layout. Setting translationX then would give 0, which isOpen
        // reads as open. Waiting for the global layout gives, for example, width 600 and
        // translationX 600, so the menu starts closed.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the callback runs only once; each further bind() call adds
                // another one-shot listener.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                translationX = menu.width.toFloat()
                listener.filtersReady()
            }
        })
    }

    // The menu is closed while the layout is shifted right by the menu width
    @OnClick(R.id.bookmark)
    fun bookmark() {
        // The comparison is exact, so any other offset closes the menu. With width 600: an offset
        // of 600 opens it, 0 closes it, and 300 (mid-animation) or 800 (after hideBookMark) also
        // closes it.
        if (translationX == menu.width.toFloat())
            open()
        else
            close()
    }

    /**
     * The bookmark icon switches to the close drawable only when the slide animation ends, not
     * when it starts.
     */
    fun open() {
        listener.openFilters()
        ViewAnim.showAsRightMenu(this, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                IVUtils.load(bookmark, R.drawable.icn_close_red)
            }
        })
    }

    /**
     * closeListener lets a caller act after the slide ends. It is called after the burger icon is
     * restored and receives the same animator; null skips it.
     */
    fun close(closeListener: AnimatorListenerAdapter? = null) {
        listener.closeFilters()
        ViewAnim.hideAsRightMenu(this, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                IVUtils.load(bookmark, R.drawable.icn_burger_red)
                closeListener?.onAnimationEnd(animator)
            }
        }, menu.width.toFloat())
    }

    fun hideBookMark() {
        // The offset is 200 beyond the closed one, so isOpen is false and a bookmark click calls
        // close() rather than open().
        ViewAnim.hideAsRightMenu(this, null, (menu.width + 200).toFloat())
    }

    fun showBookMark() {
        // This returns to the plain closed offset, so bookmark() will open the menu again. No
        // listener callback fires here, unlike close().
        ViewAnim.hideAsRightMenu(this, null, menu.width.toFloat())
    }

    /**
     * The preference is written before the animation starts, so it is already set even if the
     * animation is interrupted.
     */
    fun hint() {
        AppPreferences.setHasDisplayedMapFilterHint(true)
        // The first call passes an offset 300 short of the menu width. When that ends, the second
        // call returns to menu.width, the closed offset, so the hint ends in the same state
        // bookmark() expects.
        ViewAnim.hideAsRightMenu(this, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                ViewAnim.hideAsRightMenu(this@MapFiltersLayout, null, menu.width.toFloat(), 300)
            }
        }, (menu.width - 300).toFloat(), 10000)
    }

    /* Moms */

    @OnClick(R.id.moms)
    fun moms() {
        MapFilters.toggleMoms()
    }

    @OnClick(R.id.momsFollow)
    fun momsFollow() {
        MapFilters.toggleFollow()
    }

    @OnClick(R.id.momsSame)
    fun momsSame() {
        MapFilters.toggleSame()
    }

    @OnClick(R.id.momsAmbassadress)
    fun momsAmbassadress() {
        MapFilters.toggleAmbassadress()
    }

    /* Events */

    @OnClick(R.id.events)
    fun events() {
        MapFilters.toggleEvents()
    }

    @OnClick(R.id.forums)
    fun forums() {
        MapFilters.toggleClubs()
    }

    /* Poi */

    @OnClick(R.id.health)
    fun health() {
        MapFilters.toggleHealth()
    }

    @OnClick(R.id.food)
    fun food() {
        MapFilters.toggleFood()
    }

    @OnClick(R.id.leisure)
    fun leisure() {
        MapFilters.toggleLeisure()
    }

    @OnClick(R.id.shop)
    fun shop() {
        MapFilters.toggleShop()
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, which these view updates need. A
     * true "Filtered" flag draws the idle look (off picto, idle text colour, select_disable);
     * false draws the active colour and selector.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filtersUserUpdated(event: MapFiltersUserUpdatedEvent) {
        if (MapFilters.momsFiltered()) {
            IVUtils.load(momsIcn, R.drawable.picto_mom_off)
            momsTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(momsSelect, R.drawable.select_disable)
        } else {
            IVUtils.load(momsIcn, R.drawable.picto_mom)
            momsTitle.setTextColor(ContextCompat.getColor(context, R.color.red))
            IVUtils.load(momsSelect, R.drawable.select_moms)
        }

        // Each flag is checked on its own, so any mix of the four can show at once.
        if (MapFilters.followFiltered()) {
            followTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(followSelect, R.drawable.select_disable)
        } else {
            followTitle.setTextColor(ContextCompat.getColor(context, R.color.red))
            IVUtils.load(followSelect, R.drawable.select_moms)
        }

        if (MapFilters.sameFiltered()) {
            sameTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(sameSelect, R.drawable.select_disable)
        } else {
            sameTitle.setTextColor(ContextCompat.getColor(context, R.color.red))
            IVUtils.load(sameSelect, R.drawable.select_moms)
        }

        if (MapFilters.ambassadressFiltered()) {
            ambassadressTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(ambassadressSelect, R.drawable.select_disable)
        } else {
            ambassadressTitle.setTextColor(ContextCompat.getColor(context, R.color.red))
            IVUtils.load(ambassadressSelect, R.drawable.select_moms)
        }
    }

    /**
     * Draws the events row the same way, with map_event as its active colour.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filtersEventsUpdated(event: MapFiltersEventsUpdatedEvent) {
        if (MapFilters.eventsFiltered()) {
            IVUtils.load(eventsIcn, R.drawable.picto_event_off)
            eventsTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(eventsSelect, R.drawable.select_disable)
        } else {
            IVUtils.load(eventsIcn, R.drawable.picto_event)
            eventsTitle.setTextColor(ContextCompat.getColor(context, R.color.map_event))
            IVUtils.load(eventsSelect, R.drawable.select_event)
        }
    }

    /**
     * The forums row reads forumsFiltered, while its click handler calls toggleClubs, and this
     * handler listens for the clubs event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filtersClubsUpdated(event: MapFiltersClubsUpdatedEvent) {
        if (MapFilters.forumsFiltered()) {
            IVUtils.load(forumsIcn, R.drawable.picto_forum_off)
            forumsTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(forumsSelect, R.drawable.select_disable)
        } else {
            IVUtils.load(forumsIcn, R.drawable.picto_forum)
            forumsTitle.setTextColor(ContextCompat.getColor(context, R.color.map_forum))
            IVUtils.load(forumsSelect, R.drawable.select_forum)
        }
    }

    /**
     * Four independent point-of-interest rows, each with its own active colour and selector
     * drawable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filtersPoiUpdated(event: MapFiltersPoiUpdatedEvent) {
        if (MapFilters.healthFiltered()) {
            IVUtils.load(healthIcn, R.drawable.picto_health_off)
            healthTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(healthSelect, R.drawable.select_disable)
        } else {
            IVUtils.load(healthIcn, R.drawable.picto_health)
            healthTitle.setTextColor(ContextCompat.getColor(context, R.color.map_health))
            IVUtils.load(healthSelect, R.drawable.select_health)
        }

        if (MapFilters.foodFiltered()) {
            IVUtils.load(foodIcn, R.drawable.picto_eat_off)
            foodTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(foodSelect, R.drawable.select_disable)
        } else {
            IVUtils.load(foodIcn, R.drawable.picto_eat)
            foodTitle.setTextColor(ContextCompat.getColor(context, R.color.map_food))
            IVUtils.load(foodSelect, R.drawable.select_food)
        }

        if (MapFilters.shopFiltered()) {
            IVUtils.load(shopIcn, R.drawable.picto_shop_off)
            shopTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(shopSelect, R.drawable.select_disable)
        } else {
            IVUtils.load(shopIcn, R.drawable.picto_shop)
            shopTitle.setTextColor(ContextCompat.getColor(context, R.color.map_shop))
            IVUtils.load(shopSelect, R.drawable.select_shop)
        }

        // The off and on picto names are spelled differently; both are used as written.
        if (MapFilters.leisureFiltered()) {
            IVUtils.load(leisureIcn, R.drawable.picto_leasure_off)
            leisureTitle.setTextColor(ContextCompat.getColor(context, R.color.map_filter_idle_text))
            IVUtils.load(leisureSelect, R.drawable.select_disable)
        } else {
            IVUtils.load(leisureIcn, R.drawable.picto_leisure)
            leisureTitle.setTextColor(ContextCompat.getColor(context, R.color.map_activity))
            IVUtils.load(leisureSelect, R.drawable.select_leisure)
        }
    }

    /**
     * Pairs with the registration in init(). Without it, EventBus keeps a reference to this view
     * and keeps calling its subscribers.
     */
    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only an offset of exactly 0 counts as open, so mid-animation, hint and hideBookMark offsets
     * all read as false.
     */
    val isOpen: Boolean
        get() = translationX == 0f
}
