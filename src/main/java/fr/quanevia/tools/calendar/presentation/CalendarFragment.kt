/*
 * Hosts the calendar Compose screen in a fragment and wires its callbacks to the injected
 * CalendarViewModel and to activity-level navigation. Two arguments drive it. elementId is handed
 * to the view model as the selected title when the view is created. isTabNavigation configures the
 * view model and also decides where tooltip checks run: from composition without tab navigation,
 * and from the visibility callback with it. Visibility arrives only through onConnectivityChanged,
 * which stores userVisible. updateTooltip reads that flag together with the view model's
 * shouldShowTutorial, so no tooltip can appear before that callback has reported true.
 */
package fr.quanevia.tools.calendar.presentation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.quanevia.analytics.trackers.CalendarItemClickedTracker
import fr.quanevia.profile.presentation.relative.activity.CreateOrUpdateRelativeActivity
import app.ads.RewardedAdsNavigator
import app.network.ConnectivityListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.TertiaryResourceIds
import app.view.applySystemBarColors
import app.view.isDarkTheme
import app.ui.widget.AnchoredTooltip

/**
 * A fragment that displays the calendar screen.
 *
 * It opens the link of a clicked event and shows a tutorial tooltip
 * when the view model asks for it while the fragment is visible.
 */
class CalendarFragment : Fragment(), ConnectivityListener {

    companion object {
        /**
         * Builds the fragment with both arguments in one Bundle; a null id is stored as is and
         * later passed unchanged to setSelectedTitle.
         */
        fun newInstance(id: String?, isTabNavigation: Boolean): CalendarFragment {
            val args = Bundle().apply { putBoolean("isTabNavigation", isTabNavigation) }
            args.putString("elementId", id)
            return CalendarFragment().apply { arguments = args }
        }
    }

    private val analytics: RewardedAdsNavigator by inject()
    /**
     * The view model is created lazily with its Params; a missing arguments bundle or a missing
     * key yields false for isTabNavigation.
     */
    private val viewModel: CalendarViewModel by viewModel {
        parametersOf(
            CalendarViewModel.Params(
                isTabNavigation = arguments?.getBoolean("isTabNavigation") == true
            )
        )
    }
    /**
     * Created at most once per fragment instance, in updateTooltip. After dismiss it stays
     * non-null, so later checks neither build a new tooltip nor schedule another delayed show.
     */
    private var tooltip: AnchoredTooltip? = null
    /**
     * Set only by onConnectivityChanged and starts false, so updateTooltip shows nothing until
     * that callback reports true.
     */
    private var userVisible: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.setSelectedTitle(arguments?.getString("elementId"))
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // Reading the state here makes this content recompose on each uiState emission, and
            // each recomposition reruns the tooltip check below.
            val calendarState by viewModel.uiState.collectAsStateWithLifecycle()

            // The comparison is with false explicitly: when arguments is null this check fails,
            // and so does the tab-navigation check, so the tooltip is never updated.
            if (arguments?.getBoolean("isTabNavigation") == false) {
                updateTooltip()
            }

            CalendarScreen(
                uiState = calendarState,
                onBackClick = { activity?.finish() },
                onEditRelativeClick = {
                    viewModel.relative?.let { relative ->
                        activity?.let { activity ->
                            CreateOrUpdateRelativeActivity.startEdit(
                                activity,
                                relative,
                                from = "calendar",
                                fromTap = "header"
                            )
                        }
                    }
                },
                onRetry = { viewModel.refresh() },
                onItemClick = { id, title, category, rewardedDescription ->
                    viewModel.stopLoading()
                    CalendarItemClickedTracker(id, "calendar", title, category)
                    if (rewardedDescription != null) {
                        // The link opens only while the fragment is attached to an activity; an
                        // item without rewardedDescription only stops loading and builds the
                        // tracker.
                        activity?.let { activity ->
                            analytics.handleDeeplink(
                                activity,
                                rewardedDescription,
                                "calendar",
                                "calendar cell"
                            )
                        }
                    }
                },
                onTabSelected = { viewModel.selectTab(it) },
                tabsState = viewModel.tabsState,
            )
        }
        return composeView
    }

    private fun updateStatusBar() {
        // Both system bars get the same color; the last argument is true only when a context
        // exists and is not in dark theme.
        activity?.window?.applySystemBarColors(
            ColorResources.systemBarColor,
            ColorResources.systemBarColor,
            context?.isDarkTheme() == false
        )
    }

    private fun updateTooltip() {
        // Both conditions are required, the tutorial flag from the current uiState value and the
        // visibility flag; if either is false, any existing tooltip is dismissed.
        if (viewModel.uiState.value.shouldShowTutorial && userVisible) {
            if (tooltip == null) {
                // verticalOffset passes the raw dp number, not pixels: 200 with tab navigation, 70
                // otherwise.
                tooltip = AnchoredTooltip(
                    activity = requireActivity(),
                    anchoredTooltipTitle = ResourceIds.home_pregnancyCalendarTooltip,
                    anchoredTooltipText = ResourceIds.home_pregnancyCalendarTooltipDetail,
                    anchoredTooltipImage = DrawableIds.tooltipIcon,
                    anchoredTooltipImageBackground = TertiaryResourceIds.tooltipStroke,
                    anchored = true,
                    animationType = AnchoredTooltip.AnimationType.FADE,
                    verticalOffset = (if (arguments?.getBoolean("isTabNavigation") == true) 200.dp else 70.dp).value.toInt(),
                    tinted = false,
                )

                // Shows the tooltip after a delay, only if the screen is still visible
                Handler(Looper.getMainLooper()).postDelayed({
                    if (userVisible) tooltip?.show()
                }, 10000)
            }
        } else {
            tooltip?.dismiss()
        }
    }

    /**
     * The Boolean is treated as the screen's visibility. Becoming visible re-checks the tooltip in
     * tab mode and reapplies the system bar colors; becoming hidden dismisses the tooltip.
     */
    override fun onConnectivityChanged(visible: Boolean) {
        userVisible = visible
        if (visible) {
            if (arguments?.getBoolean("isTabNavigation") == true) {
                updateTooltip()
            }

            updateStatusBar()
        } else {
            tooltip?.dismiss()
        }
    }
}
