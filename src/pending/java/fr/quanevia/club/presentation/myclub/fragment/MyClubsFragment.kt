/*
 * Lists the user's clubs with pull-to-refresh, an end-of-list listener and a create-club button.
 * onCreateView inflates the binding, and onViewCreated starts two collectors tied to the view
 * lifecycle before wiring the listeners and the adapter. One collector hands each club list to the
 * adapter and stops the refresh spinner. The other refreshes on each view-model event. A swipe,
 * reaching a list end, refreshIfAdded and events all end in viewModel.refresh. When the fragment
 * becomes visible, it sets the status bar color and may show a tutorial sheet.
 */
package fr.quanevia.club.presentation.myclub.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.quanevia.R
import fr.quanevia.club.presentation.browse.BrowseClubActivity
import fr.quanevia.club.presentation.create.CreateClubActivity
import fr.quanevia.feed.presentation.club.ui.ClubActivity
import fr.quanevia.listeners.FeedListeners
import fr.quanevia.models.Club
import fr.quanevia.tutorial.presentation.fragment.TutorialGroupPresentationBottomDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import statusbar.isDark
import statusbar.setStatusBarColor
import clubsadapter.ClubsAdapter
import databinding.FragmentMyClubsBinding
import myclubsviewmodel.MyClubsViewModel
import visibility.VisibilityListener

class MyClubsFragment : Fragment(),
    SwipeRefreshLayout.OnRefreshListener,
    FeedListeners.FeedInteractions,
    ClubsAdapter.Listener,
    VisibilityListener {

    companion object Factory {
        fun create(): MyClubsFragment = MyClubsFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroy; requireBinding throws a NullPointerException
     * outside that span.
     */
    private var binding: FragmentMyClubsBinding? = null
    private val requireBinding: FragmentMyClubsBinding
        get() = binding!!

    private val viewModel: MyClubsViewModel by viewModel()
    private lateinit var clubsAdapter: ClubsAdapter

    /**
     * Runs before clubsAdapter is assigned in onViewCreated. This works only because collection
     * waits for STARTED, which comes after onViewCreated returns.
     */
    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.clubs().collect {
                    // Each emission stops the spinner, whether the refresh came from a swipe or
                    // from somewhere else.
                    requireBinding.swipeRefresh.isRefreshing = false
                    // Scrolling happens in the callback passed to submit, and only when the
                    // emitted value sets scrollToTop.
                    clubsAdapter.submit(it.clubs) {
                        if (it.scrollToTop) {
                            requireBinding.clubs.scrollToPosition(0)
                        }
                    }
                }
            }
        }

        // Reload the clubs whenever the view model emits an event
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events().collect {
                    viewModel.refresh()
                }
            }
        }
    }

    private fun onCreateClubClick(view: View) {
        // Does nothing when the fragment is not attached to an activity.
        CreateClubActivity.start(activity ?: return)
    }

    private fun setStatusBarColor() {
        activity?.window?.let {
            setStatusBarColor(
                it,
                R.color.color_core_background_simple,
                context?.let { context -> !isDark(context) } ?: false
            )
        }
    }

    override fun openBrowseClubs() {
        activity?.let { BrowseClubActivity.start(it) }
    }

    override fun openClubById(clubId: String, fromDeepLink: Boolean) {
        ClubActivity.Launcher.start(requireActivity(), clubId, "groups list", fromDeepLink)
    }

    override fun onClubClicked(club: Club) {
        // The selection is recorded in the view model before the club screen is started for a
        // result.
        viewModel.select(club)
        ClubActivity.Launcher.startForResult(requireActivity(), club, "groups list", false)
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * Skips the refresh unless the fragment is added, so code outside the fragment can call this
     * at any time.
     */
    fun refreshIfAdded() {
        if (isAdded) {
            viewModel.refresh()
        }
    }

    /**
     * Reaching an end of the list calls the same refresh as a swipe.
     */
    override fun onEndsReached() {
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyClubsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        requireBinding.swipeRefresh.setOnRefreshListener(this)
        requireBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.red))
        requireBinding.clubs.setEndsReachedListener(this)
        clubsAdapter = ClubsAdapter(this)
        requireBinding.clubs.adapter = clubsAdapter
        requireBinding.createClubButton.setOnIconRightClickListener(::onCreateClubClick)
    }

    /**
     * Empty and error notifications are ignored here.
     */
    override fun onEmpty() = Unit

    override fun onError() = Unit

    override fun visibilityChangedTo(visible: Boolean) {
        // Only becoming visible has an effect. Hiding leaves the status bar as it is, and the
        // tutorial is shown in the child fragment manager each time the view model asks for it.
        if (visible) {
            setStatusBarColor()
            if (viewModel.shouldShowTutorial()) {
                TutorialGroupPresentationBottomDialog.show(childFragmentManager)
            }
        }
    }
}
