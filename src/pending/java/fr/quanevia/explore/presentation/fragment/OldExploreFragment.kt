/*
 * Shows an explore screen: a RecyclerView filled from ExploreViewModel's item stream, topped by a
 * Compose search header that reads the shared SearchViewModel's result count and the view model's
 * current user. The host activity, or failing that the parent fragment, is captured in onAttach as
 * the listener for the header's avatar click. onCreateView inflates the binding, and onViewCreated
 * then attaches the adapter, builds the header and starts the collectors, in that order. Adapter
 * callbacks either forward club actions to ExploreViewModel or open a screen or dialog, tagged
 * with a source string.
 */
package fr.quanevia.explore.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import avatar.AvatarResolver
import databinding.FragmentExploreBinding
import explorehost.OldExploreFragmentListener
import exploreadapter.ExploreAdapter
import exploreviewmodel.ExploreViewModel
import fr.quanevia.R
import fr.quanevia.club.presentation.browse.BrowseClubActivity
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import fr.quanevia.feed.presentation.topic.activity.FeedTopicActivity
import fr.quanevia.inbox.presentation.activity.InboxActivity
import fr.quanevia.models.items.Topic
import fr.quanevia.search.presentation.SearchActivity
import fr.quanevia.tools.ralrimex.presentation.RalriMexActivity
import fr.quanevia.tools.chinesegenderpredictor.presentation.fragment.ChineseGenderPredictorDialogFragment
import fr.quanevia.tools.telbedex.presentation.fragment.TelbeDexDialogFragment
import fr.quanevia.tools.talvolin.presentation.activity.TalvoLinActivity
import fr.quanevia.tools.pregnancytodolist.presentation.PregnancyTodoListActivity
import fr.quanevia.tools.timelapse.presentation.TimelapseActivity
import fr.quanevia.tools.weighttracker.presentation.activity.WeightTrackerActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import searchheader.HeaderSearchBar
import searchviewmodel.SearchViewModel
import statusbar.StatusBarHelper
import tabnavigation.ExploreTabListener
import theme.ExploreTheme
import tracker.TrackerType

class OldExploreFragment : Fragment(), ExploreAdapter.Listener, ExploreTabListener {

    /**
     * Set in onCreateView and cleared in onDestroy; every binding!! access assumes a view has been
     * inflated and not yet released.
     */
    private var binding: FragmentExploreBinding? = null
    /**
     * Stays null when neither the activity nor the parent fragment implements the interface, so
     * the avatar click then does nothing.
     */
    private var listener: OldExploreFragmentListener? = null

    private val exploreViewModel: ExploreViewModel by viewModel()
    // Shared with the host activity
    private val searchViewModel: SearchViewModel by activityViewModel()
    /**
     * Built once per fragment with this fragment as its Listener, so it is reused across view
     * recreations and reattached in setupRecyclerView.
     */
    private val adapter = ExploreAdapter(this)

    /**
     * Throws through binding!! if read before onCreateView or after binding is cleared.
     */
    private val headerSearchCompose:   ComposeView     get() = binding!!.headerSearchCompose
    private val searchViewModelField:  SearchViewModel get() = searchViewModel
    private val exploreViewModelField: ExploreViewModel get() = exploreViewModel

    /**
     * The last flag is true only when a context exists and the device is not in dark mode; with no
     * context it falls back to false.
     */
    private fun applyStatusBarStyle() {
        activity?.window?.let { window ->
            StatusBarHelper.setStatusBarColor(window, R.color.color_core_background, R.color.quanevia_white, context?.let { !StatusBarHelper.isDarkMode(it) } ?: false)
        }
    }

    private fun setupSearchHeader() {
        // unreadCount reads 0 until resultCount emits, and collectAsStateWithLifecycle pauses that
        // collection while the lifecycle is below STARTED.
        headerSearchCompose.setContent {
            val unreadCount by searchViewModelField.resultCount.collectAsStateWithLifecycle(initialValue = 0)
            val currentUser = exploreViewModelField.currentUser
            ExploreTheme {
                // The avatar falls back to an empty string when AvatarResolver returns null, and
                // the search screen always opens with an empty query.
                HeaderSearchBar(
                    avatarUrl = AvatarResolver.load(requireContext(), currentUser?.picture, currentUser?.uid) ?: "",
                    onAvatarClick = { listener?.onSearchBack() },
                    query = "",
                    hint = getString(R.string.header_search_hint_simple),
                    onSearchClick = { SearchActivity.start(requireActivity(), "") },
                    unreadCount = unreadCount,
                    onInboxClick = { activity?.let { InboxActivity.start(it) } },
                )
            }
        }
    }

    /**
     * Attaches the adapter before building the header; both need the binding, so this may only run
     * after onCreateView.
     */
    private fun setupRecyclerView() = with(binding!!) {
        recyclerView.adapter = adapter
        setupSearchHeader()
    }

    private fun initViewModel() {
        // Uses the view's lifecycle, so both collectors are cancelled when the view is destroyed
        // and are not left running on a stale binding.
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // repeatOnLifecycle restarts collection each time the view reaches STARTED and
                // cancels it on STOP, so updates arriving in the background are not collected.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Destructures each header emission into avatar and userId and passes them
                    // back into the view model.
                    exploreViewModelField.headerState.collect { (avatar, userId) ->
                        exploreViewModelField.updateHeader(avatar, userId)
                    }
                }
            }
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each emitted list replaces the adapter's current list.
                    exploreViewModelField.items.collect { items ->
                        adapter.submitList(items)
                    }
                }
            }
        }
    }

    fun scrollToTop() {
        // Does nothing while the fragment is not added to a host.
        if (isAdded) binding!!.recyclerView.scrollToPosition(0)
    }

    companion object {
        fun newInstance(): OldExploreFragment {
            return OldExploreFragment()
        }
    }

    /**
     * The activity is checked first, so it becomes the listener even when the parent fragment also
     * implements the interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is OldExploreFragmentListener) {
            listener = activity as OldExploreFragmentListener
        } else if (parentFragment is OldExploreFragmentListener) {
            listener = parentFragment as OldExploreFragmentListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExploreBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view) {
            setupRecyclerView()
            initViewModel()
        }
    }

    /**
     * Dialogs and screens opened from this fragment pass "discover" as the source, and each opener
     * does nothing while the fragment has no activity.
     */
    override fun openChineseGenderPredictor(days: Int?) {
        activity?.let {
            ChineseGenderPredictorDialogFragment.show(it.supportFragmentManager, "discover", days)
        }
    }

    override fun openWeightTracker(days: Int?) {
        activity?.let { WeightTrackerActivity.start(it, TrackerType.PREGNANCY, "discover", days) }
    }

    /**
     * Forwards the join with "search" as the source and the featured flag unchanged.
     */
    override fun onClubSearchAction(clubId: String, query: String?, featured: Boolean) {
        exploreViewModelField.join(clubId, query, "search", featured)
    }

    /**
     * query is ignored here; the club is only followed.
     */
    override fun onClubClicked(clubId: String, query: String?) {
        exploreViewModelField.follow(clubId)
    }

    override fun openTelbeDex(days: Int?) {
        activity?.let {
            TelbeDexDialogFragment.show(it.supportFragmentManager, "discover", days)
        }
    }

    /**
     * Opens the club's group screen with "search" as the source rather than "discover".
     */
    override fun openGroup(clubId: String, featured: Boolean) {
        activity?.let {
            GroupActivity.start(it, clubId, "search", featured)
        }
    }

    override fun openRalriMex(days: Int?) {
        activity?.let { RalriMexActivity.start(it, "discover", days) }
    }

    override fun openBrowseClubs() {
        activity?.let { BrowseClubActivity.start(it) }
    }

    override fun openTopic(topic: Topic) {
        activity?.let { FeedTopicActivity.start(it, topic, "discover", "recommended topics") }
    }

    override fun openTimelapse(days: Int?) {
        activity?.let { TimelapseActivity.start(it, "discover", days) }
    }

    /**
     * days is accepted but not forwarded to the to-do list screen.
     */
    override fun openPregnancyTodoList(days: Int?) {
        activity?.let { PregnancyTodoListActivity.start(it, "discover") }
    }

    override fun openTalvoLin(days: Int?, category: String?) {
        activity?.let { TalvoLinActivity.start(it, "discover", category, days) }
    }

    /**
     * Returns early when there is no binding; deselecting the tab leaves the status bar unchanged,
     * and only selecting it applies the style.
     */
    override fun onTabSelected(selected: Boolean) {
        if (binding == null) return
        if (selected) applyStatusBarStyle()
    }
}
