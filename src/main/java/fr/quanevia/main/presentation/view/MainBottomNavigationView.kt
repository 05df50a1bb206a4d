/*
 * A bottom navigation bar whose tabs are built at runtime from a list of tab types, with helpers
 * that check a tab and show or hide a per-tab badge. A badge is an overlay view inflated into the
 * tab's item view and reused on later calls. It has two forms: with no value the plain overlay
 * shows, and with a string a text label shows instead. Most show methods post the display and hide
 * the other tab badges straight away, and a shown badge starts a repeating dim, grow and shrink
 * animation. populateMenu must add the tabs first, since every lookup here quietly does nothing
 * for a tab that is not in the menu.
 */
package fr.quanevia.main.presentation.view

import android.content.Context
import android.content.res.Resources
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import app.binding2.FrameTextOverlayBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.quanevia.common.model.RootNavigationType
import app.resources.ColorResources
import app.resources.DrawableIds
import resources.StringIds
import resources.StyleIds
import app.resources.ViewIds

class MainBottomNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BottomNavigationView(context, attrs, defStyleAttr) {

    /**
     * The centre-alignment span covers the whole title, from 0 to title.length, so the home label
     * is centred as a single block.
     */
    fun setHomeTitleAndIcon(title: String, @DrawableRes drawable: Int) {
        val homeItem = menu.findItem(ViewIds.homeTab)
        val spanString = SpannableString(title)
        spanString.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            0,
            title.length,
            0
        )
        homeItem.title = spanString
        homeItem.setIcon(drawable)
    }

    /**
     * This covers the five tabs that have badge methods; the insights tab has none.
     */
    fun hideAllBadges() {
        hideGroupsBadge()
        hideHomeBadge()
        hideFeedBadge()
        hideCalendarBadge()
        hideExploreBadge()
    }

    /**
     * The hides run now and the show runs later from the queue, so afterwards the home badge is
     * the only one visible among the five.
     */
    fun showHomeBadge() {
        postBadge(ViewIds.homeTab)

        hideGroupsBadge()
        hideFeedBadge()
        hideCalendarBadge()
        hideExploreBadge()
    }

    fun hideHomeBadge() {
        hideBadge(ViewIds.homeTab)
    }

    fun showGroupsBadge() {
        postBadge(ViewIds.groupsTab)

        hideHomeBadge()
        hideFeedBadge()
        hideCalendarBadge()
        hideExploreBadge()
    }

    /**
     * This shows the text form of the badge with a string resource as its label, and unlike the
     * other show methods it leaves the other badges as they are.
     */
    fun showGroupsCountBadge() {
        postBadge(ViewIds.groupsTab, context.getString(StringIds.groups_banner_title_placeholder_number))
    }

    fun hideGroupsBadge() {
        hideBadge(ViewIds.groupsTab)
    }

    fun showFeedBadge() {
        postBadge(ViewIds.feedTab)

        hideGroupsBadge()
        hideHomeBadge()
        hideCalendarBadge()
        hideExploreBadge()
    }

    fun hideFeedBadge() {
        hideBadge(ViewIds.feedTab)
    }

    fun showExploreBadge() {
        postBadge(ViewIds.exploreTab)
        hideCalendarBadge()
        hideHomeBadge()
        hideGroupsBadge()
        hideFeedBadge()
    }

    fun hideExploreBadge() {
        hideBadge(ViewIds.exploreTab)
    }

    fun showCalendarBadge() {
        postBadge(ViewIds.calendarTab)

        hideHomeBadge()
        hideGroupsBadge()
        hideFeedBadge()
        hideExploreBadge()
    }

    fun hideCalendarBadge() {
        hideBadge(ViewIds.calendarTab)
    }

    fun checkCalendarTab() {
        menu.findItem(ViewIds.calendarTab)?.isChecked = true
    }

    fun checkExploreTab() {
        menu.findItem(ViewIds.exploreTab)?.isChecked = true

    }

    fun checkFeedTab() {
        val item: MenuItem? = menu.findItem(ViewIds.feedTab)
        item?.isChecked = true
    }

    fun checkGroupsTab() {
        menu.findItem(ViewIds.groupsTab)?.isChecked = true
    }

    /**
     * If the menu has no home tab, the feed tab is checked instead.
     */
    fun checkHomeTab() {
        val homeItem = menu.findItem(ViewIds.homeTab)
        if (homeItem != null) {
            homeItem.isChecked = true
        } else {
            checkFeedTab()
        }
    }

    fun checkInsightsTab() {
        menu.findItem(ViewIds.insightsTab)?.isChecked = true
    }

    /**
     * When the tab's item view cannot be found, attachBadge returns null and nothing happens.
     */
    private fun showBadge(@IdRes menuItemId: Int, value: String?) {
        attachBadge(menuItemId, value)?.run {
            setBadgeVisible(true)
            dimAndPulse()
        }
    }

    /**
     * post queues showBadge on the view's message queue instead of running it at once.
     */
    private fun postBadge(@IdRes menuItemId: Int, value: String? = null) {
        post { showBadge(menuItemId, value) }
    }

    /**
     * This reuses attachBadge with no value, so the overlay is first reset to its plain form, or
     * inflated if it is missing, and then hidden.
     */
    private fun hideBadge(@IdRes menuItemId: Int) {
        attachBadge(menuItemId)?.apply {
            setBadgeVisible(false)
        }
    }

    /**
     * Menu.NONE is group 0, so removeGroup(0) clears the items a previous call added, and calling
     * this again replaces the tabs instead of duplicating them. Items are added in list order, and
     * any type not listed in the when is skipped.
     */
    fun populateMenu(navigationTabs: List<RootNavigationType>) {

        menu.removeGroup(0)

        navigationTabs.forEach {
            when(it) {
                RootNavigationType.GROUPS -> menu.add(Menu.NONE, ViewIds.groupsTab, Menu.NONE, StringIds.group_toolbar_groups).setIcon(DrawableIds.ic_tab_groups)
                RootNavigationType.HOME -> menu.add(Menu.NONE, ViewIds.homeTab, Menu.NONE, StringIds.home_toolbar_title).setIcon(DrawableIds.ic_tab_home)
                // The feed icon depends on whether GROUPS is anywhere in the list, whatever its
                // position.
                RootNavigationType.FEED -> menu.add(Menu.NONE, ViewIds.feedTab, Menu.NONE, StringIds.feed_sub_tab_title).setIcon(
                    if (navigationTabs.contains(RootNavigationType.GROUPS)) DrawableIds.ic_tab_feed_with_groups else DrawableIds.ic_tab_feed)
                RootNavigationType.INSIGHTS -> menu.add(Menu.NONE, ViewIds.insightsTab, Menu.NONE, StringIds.me_toolbar_title).setIcon(DrawableIds.ic_tab_explore)
                RootNavigationType.EXPLORE -> menu.add(Menu.NONE, ViewIds.exploreTab, Menu.NONE, StringIds.me_toolbar_title).setIcon(DrawableIds.ic_tab_explore)
                RootNavigationType.CALENDAR -> menu.add(Menu.NONE, ViewIds.calendarTab, Menu.NONE, StringIds.calendar_toolbar_title).setIcon(DrawableIds.ic_tab_calendar)
                else -> {}
            }
        }

        // The count includes types that add no item. For example, five entries hide the labels and
        // set the icons to 32dp. With four or fewer, the icon size keeps whatever value it had
        // before.
        if (navigationTabs.size > 4) {
            labelVisibilityMode = LABEL_VISIBILITY_UNLABELED
            itemIconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics
            ).toInt()
        } else {
            labelVisibilityMode = LABEL_VISIBILITY_LABELED
        }
        // Text and icons share one colour state list, and the active and inactive labels use the
        // same style.
        val colorStateList = ContextCompat.getColorStateList(context, ColorResources.bottom_navigation_item_color)
        itemTextColor = colorStateList
        itemIconTintList = colorStateList
        itemTextAppearanceActive = StyleIds.bottom_navigation_text
        itemTextAppearanceInactive = StyleIds.bottom_navigation_text
    }

    /**
     * This looks for a child view whose id equals the menu item id, then looks inside it for an
     * overlay with the badge id. It either inflates a new overlay or updates the existing one, and
     * it returns the overlay wrapped with its parent, or null if the tab view is missing.
     */
    private fun attachBadge(@IdRes menuItemId: Int, value: String? = null): BadgeItem? {
        return findViewById<ViewGroup>(menuItemId)?.run {
            var badgeOverlay = findViewById<View>(ViewIds.menuItemBadge)
            if (badgeOverlay == null) {
                val binding =
                    FrameTextOverlayBinding.inflate(LayoutInflater.from(context), this, false)

                with(binding.overlayView) {
                    // A null value selects the plain overlay, and any string, even an empty one,
                    // selects the text label.
                    visibility = if (value == null) View.VISIBLE else View.GONE
                }
                with(binding.overlayText) {
                    visibility = if (value == null) View.GONE else View.VISIBLE
                }

                binding.overlayText.text = value

                // Tagged with the badge id so the next call finds and reuses it.
                badgeOverlay = binding.root.apply { id = ViewIds.menuItemBadge }
                // As the last child added, the overlay is drawn above the item's own content.
                addView(badgeOverlay)
            } else {
                // The update path also writes the text, so a null value clears any label left by
                // an earlier count badge.
                badgeOverlay.findViewById<View>(ViewIds.overlay_view).visibility =
                    if (value == null) View.VISIBLE else View.GONE
                with(badgeOverlay.findViewById<TextView>(ViewIds.overlay_text)) {
                    visibility = if (value == null) View.GONE else View.VISIBLE
                    text = value
                }
            }

            BadgeItem(badgeOverlay, this)
        }
    }

    private data class BadgeItem(
        private val badge: View,
        private val parentView: ViewGroup
    ) {

        fun setBadgeVisible(visible: Boolean) {
            badge.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * One cycle takes 5000ms of delay, then 300ms dimming to 0.7 scale and half alpha, 300ms
         * growing, 100ms shrinking and a further 5000ms wait, which is about 10.7 seconds in all.
         */
        fun dimAndPulse() {
            badge.animate()
                .scaleX(0.7f)
                .scaleY(0.7f)
                .alpha(0.5f)
                .withEndAction { animateGrow() }
                .setDuration(300)
                .setInterpolator(LinearInterpolator())
                .setStartDelay(5000)
                .start()
        }

        private fun animateGrow() {
            // animate() returns the view's one shared animator, and that animator keeps its
            // earlier settings. The explicit setStartDelay(0) here and in animateShrink stops the
            // 5000ms delay set by dimAndPulse from carrying over.
            badge.animate()
                .scaleX(1.4f)
                .scaleY(1.3f)
                .alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction { animateShrink() }
                .setDuration(300)
                .setStartDelay(0)
                .start()
        }

        /**
         * Only the scale returns to 1, because the alpha was already set back to 1 by animateGrow.
         */
        private fun animateShrink() {
            badge.animate()
                .scaleX(1f)
                .scaleY(1f)
                .withEndAction {
                    scheduleRestart()
                }
                .setDuration(100)
                .setInterpolator(LinearInterpolator())
                .setStartDelay(0)
                .start()
        }

        private fun scheduleRestart() {
            // Wait before restarting the fade
            badge.postDelayed({ restartFade() }, 5000)
        }

        private fun restartFade() {
            dimAndPulse()
        }
    }

}
