/*
 * Hosts a three-tab selector over a pager whose pages come from an adapter, plus a container for
 * the filter screen. Creating the view wires the back button and tab changes, opens the filters if
 * the arguments ask for it, and then collects two view-model flows while the fragment is at least
 * started. Each favorite-count emission rebuilds the tabs, attaches the adapter once and may show
 * a rating-suggestion dialog. Each liked event animates a badge, and confirming the dialog opens
 * the survey in the activity's container.
 */
package fr.quanevia.tools.ralrimex.presentation.main

import adapter.BabyNamesMainViewPagerAdapter
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle.State
import androidx.viewpager2.widget.ViewPager2
import app.binding2.HeaderSelectorPagerBinding
import extensions.collector
import fr.quanevia.design.molecules.HeaderPrimary
import fr.quanevia.design.molecules.SelectorTabView.SelectorTab
import fr.quanevia.design.molecules.SelectorView
import fr.quanevia.tools.ralrimex.presentation.filter.RalriMexFilterFragment
import fr.quanevia.tools.ralrimex.presentation.survey.BabyNameSurveySuggestionBottomDialog
import fr.quanevia.tools.ralrimex.presentation.survey.RalriMexSurveyFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resources.R

class RalriMexMainFragment : Fragment(), BabyNameSurveySuggestionBottomDialog.SuggestionListener {

    private var binding: HeaderSelectorPagerBinding? = null
    /**
     * Throws if called before onCreateView or after onDestroy clears the binding, and the view
     * getters below all go through it.
     */
    private fun getBinding(): HeaderSelectorPagerBinding = binding!!

    private val favoriteAddedView: AppCompatTextView get() = getBinding().titleText
    private val header: HeaderPrimary get() = getBinding().header
    private val tabLayout: SelectorView get() = getBinding().selector
    private val viewPager: ViewPager2 get() = getBinding().pager
    private val viewModel: RalriMexMainViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, because the root is returned from onCreateView and the
        // framework attaches it.
        binding = HeaderSelectorPagerBinding.inflate(inflater, container, false)
        // The filter screen, opened here and from the pages, goes into the layout's container.
        getBinding().container.id = R.id.filterContainer
        header.setOnBackClickListener { requireActivity().onBackPressed() }

        // A tab index maps straight to a pager page. Swiping is turned off further down, so only
        // the selector changes the page.
        tabLayout.setOnValueChangedListener { viewPager.currentItem = it }

        // The arguments come from newInstance, so they survive recreation. requireArguments throws
        // if the fragment was created without them.
        if (requireArguments().getBoolean(ARG_DISPLAY_FILTERS)) {
            showFilters()
        }
        observeViewModel()
        return getBinding().root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun observeViewModel() {
        viewModel.favoriteCount.collector(this, State.STARTED) { stats ->
            updateSelectorItems(stats.nbFavorite > 0)
            // The adapter is attached only on the first emission, so the pages don't exist until
            // favoriteCount emits. Later emissions only refresh the tabs.
            if (viewPager.adapter == null) {
                viewPager.adapter = BabyNamesMainViewPagerAdapter(this)
                viewPager.isUserInputEnabled = false
            }
            // The check runs on every emission, and dismissRatingPrompt is called right after the
            // dialog is requested.
            if (viewModel.shouldShowRatingPrompt()) {
                BabyNameSurveySuggestionBottomDialog.newInstance(childFragmentManager)
                viewModel.dismissRatingPrompt()
            }
        }
        viewModel.events.collector(this, State.STARTED) { event ->
            when (event) {
                RalriMexMainViewModel.MainAction.Idle -> Unit
                // Pops the "favorite added" badge up and tilts it, then fades it out
                is RalriMexMainViewModel.MainAction.UpdateLiked -> if (event.liked) {
                    // Resetting to the start state makes a new like restart the animation from
                    // zero, even if the previous one is still running.
                    favoriteAddedView.alpha = 0f
                    favoriteAddedView.translationY = 0f
                    favoriteAddedView.rotation = 0f
                    // The rise is 25dp converted to pixels. At density 2.0 that is 50px upward
                    // while tilting 15 degrees. The fade-out leaves the offset and tilt in place
                    // until the next like resets them.
                    favoriteAddedView.animate()
                        .alpha(1f)
                        .translationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, Resources.getSystem().displayMetrics).toInt() * -1f)
                        .rotation(15f)
                        .withEndAction {
                            favoriteAddedView.animate()
                                .alpha(0f)
                                .withEndAction {}
                                .start()
                        }
                        .start()
                }
            }
        }
    }

    private fun showFilters() {
        // Goes into this fragment's child manager with a back-stack entry, so the filter screen
        // can be popped from there.
        childFragmentManager.commit {
            replace(R.id.filterContainer, RalriMexFilterFragment.newInstance())
            addToBackStack(null)
        }
    }

    private fun updateSelectorItems(hasFavorite: Boolean) {
        // The whole tab list is rebuilt on each call. Only the favorite tab changes, getting a
        // tint when at least one favorite exists.
        tabLayout.setTabs(listOf(
            SelectorTab(getString(R.string.label_all_names)),
            SelectorTab(getString(R.string.label_my_babies_names)),
            SelectorTab(
                name = getString(R.string.label_favorite),
                iconRes = R.drawable.ic_outline_favorite_24_pastel_pink,
                iconTintRes = if (hasFavorite) R.color.selected_tint else null
            ),
        ))
    }

    override fun onConfirmed() {
        // Uses the activity's fragment manager, so surveyContainer must be in the activity's
        // layout, not this fragment's.
        requireActivity().supportFragmentManager.commit {
            replace(R.id.surveyContainer, RalriMexSurveyFragment.newInstance("suggestion"))
            addToBackStack(null)
        }
    }

    companion object {
        private const val ARG_DISPLAY_FILTERS = "display_filters"
        fun newInstance(and_open_filters: Boolean) =
            RalriMexMainFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_DISPLAY_FILTERS, and_open_filters)
                }
            }
    }
}
