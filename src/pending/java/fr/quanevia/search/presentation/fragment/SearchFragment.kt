/*
 * Runs a search screen: query text from the search view goes to SearchViewModel, post results come
 * back into a feed list, and club and member results fill pages of a three-tab pager. The view
 * binding is set in onCreateView and cleared in onDestroy, and each use of bindingNotNull between
 * those points assumes it is set. onViewCreated wires the views first and then subscribes to
 * view-model flows, which deliver only while the view lifecycle is at least STARTED. Clicks and
 * paging requests from both adapters and the feed come back through the listener interfaces and
 * become view-model calls or launches of other screens, each tagged with a source label string.
 */
package fr.quanevia.search.presentation.fragment

import adapters.SearchFeedAdapter
import adapters.SearchPagerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import databinding.FragmentSearchBinding
import databinding.SearchPagerBinding
import feedevents.FeedEvent
import flows.collectInLifecycle
import fr.quanevia.R
import fr.quanevia.analytics.trackers.TapSearchFieldTracker
import fr.quanevia.club.presentation.browse.BrowseClubActivity
import fr.quanevia.design.molecules.NavigationTabs
import fr.quanevia.feed.presentation.club.ui.ClubActivity
import fr.quanevia.feed.presentation.common.view.FeedView
import fr.quanevia.feed.presentation.topic.activity.FeedTopicActivity
import fr.quanevia.models.ResultUser
import fr.quanevia.models.items.Topic
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.tools.ralrimex.presentation.RalriMexActivity
import fr.quanevia.tools.chinesegenderpredictor.presentation.fragment.ChineseGenderPredictorDialogFragment
import fr.quanevia.tools.telbedex.presentation.fragment.TelbeDexDialogFragment
import fr.quanevia.tools.talvolin.presentation.activity.TalvoLinActivity
import fr.quanevia.tools.pregnancytodolist.presentation.PregnancyTodoListActivity
import fr.quanevia.tools.timelapse.presentation.TimelapseActivity
import fr.quanevia.tools.weighttracker.presentation.activity.WeightTrackerActivity
import keyboard.KeyboardUtils
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.ext.android.viewModel
import snackbar.AppSnackbar
import utils.StatusBarUtils
import viewmodel.SearchViewModel
import visibility.VisibilityListener
import tracker.TrackerType

class SearchFragment : Fragment(), SearchView.OnQueryTextListener, SearchFeedAdapter.Listener,
    SearchPagerAdapter.Listener, FeedView.Listener, VisibilityListener {

    /**
     * Null until onCreateView and again after onDestroy; visibilityChangedTo checks it directly
     * because it can be called outside that window.
     */
    private var binding: FragmentSearchBinding? = null
    /**
     * Throws NullPointerException when read while binding is null, so every caller must run
     * between onCreateView and onDestroy.
     */
    private val bindingNotNull: FragmentSearchBinding
        get() = binding!!

    private val viewModel by viewModel<SearchViewModel>()

    /**
     * Created eagerly with this fragment as its listener; it only ever receives what feedItems
     * emits.
     */
    private val feedAdapter: SearchFeedAdapter = SearchFeedAdapter(this)

    /**
     * Lazy because requireActivity() throws before the fragment is attached; setupViews is the
     * first place that touches it.
     */
    private val pagerAdapter: SearchPagerAdapter by lazy {
        SearchPagerAdapter(
            this,
            requireActivity(),
            viewModel,
            this
        )
    }
    /**
     * Index of the pager page on screen, compared with a tab position in dispatchAction.
     */
    private val currentPage: Int
        get() {
            return bindingNotNull.searchPager.pager.currentItem
        }

    /**
     * Decides how a clubs or members error is shown. For example, a clubs error flagged
     * displayAsMessage while the pager shows clubsPosition becomes a snackbar. The same error
     * while another tab is shown, or an unflagged one, goes to showClubsError so the list itself
     * shows it. isAppend is false for a first-page error and true for a next-page error.
     */
    private val dispatchAction: (
        action: SearchViewModel.SearchState,
        isCurrentChange: Boolean,
        fragmentCurrentItem: Int,
        isAppend: Boolean
    ) -> Unit = { action, isCurrentChange, fragmentCurrentItem, isAppend ->
        // a flagged error on the tab being shown becomes a message instead of an error in the list
        if (isCurrentChange && currentPage == fragmentCurrentItem) {
            AppSnackbar(bindingNotNull.root, R.string.generic_error_message, true)
        } else {
            // The when has no else: any state other than the four error types falls through and
            // does nothing, though callers only pass errors.
            when (action) {
                is SearchViewModel.ClubsState.Error -> {
                    pagerAdapter.showClubsError(isAppend)
                }
                is SearchViewModel.ClubsState.NextPageError -> {
                    pagerAdapter.showClubsError(isAppend)
                }
                is SearchViewModel.MomsState.Error -> {
                    pagerAdapter.showMomsError(isAppend)
                }
                is SearchViewModel.MomsState.NextPageError -> {
                    pagerAdapter.showMomsError(isAppend)
                }
            }
        }
    }

    //region LIFECYCLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return bindingNotNull.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun onDestroy() {
        // Focus is cleared while binding is still set, since the search field's focus listener
        // reads bindingNotNull.
        bindingNotNull.searchSearchBar.clearFocus()
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reports only the page currently shown as becoming visible; the adapter is told which
        // index that is.
        pagerAdapter.onVisibilityChanged(true, bindingNotNull.searchPager.pager.currentItem)
    }

    override fun onPause() {
        pagerAdapter.onVisibilityChanged(false, bindingNotNull.searchPager.pager.currentItem)
        super.onPause()
    }

    override fun visibilityChangedTo(visible: Boolean) {
        // Can arrive before onCreateView or after onDestroy, when bindingNotNull would throw.
        if (binding == null) return

        if (visible) setStatusBarColor()
        pagerAdapter.onVisibilityChanged(visible, bindingNotNull.searchPager.pager.currentItem)
    }

    @Suppress("DEPRECATION")
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Each time the fragment turns menu-visible, the current query text is run again so
        // results match the field.
        if (menuVisible) {
            refreshQuery()
        }
    }

    //endregion

    //region Setup views

    private fun setupViews(): Unit = with(bindingNotNull) {
        feed.adapter = feedAdapter

        // to force search view loosing focus
        feed.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                bindingNotNull.searchSearchBar.clearFocus()
                return false
            }
        })
        searchPager.pager.adapter = pagerAdapter
        // Swiping is off, so pages change only through the tab listener below.
        searchPager.pager.isUserInputEnabled = false
        // Three tabs are set in this order; TabListener moves the pager to match the selected tab.
        searchPager.tabs.setTabs(
            listOf(
                NavigationTabs.TabItem(getString(R.string.search_posts_tab_title)),
                NavigationTabs.TabItem(getString(R.string.groups)),
                NavigationTabs.TabItem(getString(R.string.moms))
            )
        )
        searchPager.tabs.addTabListener(TabListener(searchPager))
        // The callback overrides c to forward its position to pagerAdapter.onPageSelected, keeping
        // the adapter informed of the shown page.
        searchPager.pager.g(object : ViewPager2.OnPageChangeCallback() {
            override fun c(position: Int) {
                super.c(position)
                pagerAdapter.onPageSelected(position)
            }
        })
        searchSearchBar.search.setOnQueryTextListener(this@SearchFragment)
        // Every down touch on the field runs SearchFieldTapHandler before the view handles it.
        searchSearchBar.search.setOnActionDownIntercepted(SearchFieldTapHandler)
        searchSearchBar.search.setOnQueryTextFocusChangeListener { view, isFocused ->
            onSearchFocusChange(
                isFocused = isFocused,
                searchFocusView = view
            )
        }
        // A preset text is placed with submit set to true; the resulting text change reaches
        // onQueryTextChange and starts a search, and the submit reaches onQueryTextSubmit, which
        // returns false.
        arguments?.getString(SearchFragment.KEY_TEXT_SEARCH)?.let {
            searchSearchBar.search.setQuery(it, true)
        }
        // A missing arguments bundle or key leaves the back button hidden.
        searchViewBack.isVisible = arguments?.getBoolean(KEY_SHOW_BACK_BUTTON, false) ?: false
        searchViewBack.setOnClickListener { onBackClicked(it) }

        // requireArguments throws when no bundle was set; newInstance always sets one.
        if (requireArguments().getBoolean(SearchFragment.KEY_FOCUS)) {
            // Focus is requested after 500 ms, and focusSearchField does nothing if the fragment
            // is not visible by then.
            Handler(Looper.getMainLooper()).postDelayed({ focusSearchField() }, 500)

            // Hidden at once, so results do not show while the field is about to take focus.
            searchFlipper.isVisible = false
        }
    }

    private fun observeViewModel() {
        // Each emitted change is handed straight back to applyChange by its key and value.
        viewModel
            .changes
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { change ->
                viewModel.applyChange(change.key, change.value)
            }

        viewModel.feedItems.collectInLifecycle(
            viewLifecycleOwner, Lifecycle.State.STARTED
        ) { action -> feedAdapter.submitItems(action) }

        subscribeToClubs()
        subscribeToMoms()
    }

    /**
     * Routes the current text through onQueryTextChange: empty text only updates the flipper,
     * while non-empty text runs a new search.
     */
    private fun refreshQuery() {
        onQueryTextChange(bindingNotNull.searchSearchBar.search.query.toString())
    }

    private fun subscribeToClubs() {
        viewModel.clubsState.collectInLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { action: SearchViewModel.ClubsState ->
            when (action) {
                is SearchViewModel.ClubsState.Success -> {
                    pagerAdapter.setClubs(action.items)
                }
                is SearchViewModel.ClubsState.Loading -> {
                    // A next-page load keeps the current list on screen; only a first-page load
                    // switches it to the loading state.
                    if (!action.isNextPage) {
                        pagerAdapter.showClubsLoading()
                    }
                }
                is SearchViewModel.ClubsState.Error -> {
                    // isAppend false marks a first-page error; NextPageError below passes true.
                    dispatchAction(action, action.displayAsMessage, pagerAdapter.clubsPosition, false)
                }
                is SearchViewModel.ClubsState.NextPageError -> {
                    dispatchAction(action, action.displayAsMessage, pagerAdapter.clubsPosition, true)
                }
            }
        }
    }

    private fun subscribeToMoms() {
        viewModel.momsState.collectInLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { action: SearchViewModel.MomsState ->
            when (action) {
                is SearchViewModel.MomsState.Success -> {
                    pagerAdapter.setMoms(action.items)
                }
                is SearchViewModel.MomsState.Loading -> {
                    if (!action.isNextPage) {
                        pagerAdapter.showMomsLoading()
                    }
                }
                is SearchViewModel.MomsState.Error -> {
                    dispatchAction(action, action.displayAsMessage, pagerAdapter.momsPosition, false)
                }
                is SearchViewModel.MomsState.NextPageError -> {
                    dispatchAction(action, action.displayAsMessage, pagerAdapter.momsPosition, true)
                }
            }
        }
    }

    //endregion

    //region EVENTS

    override fun onQueryTextChange(newText: String?): Boolean {
        // For example, empty text while a child of the search bar holds focus hides the flipper,
        // but "ab" shows it and calls search("ab"). The method always returns true.
        var hasFocus = false

        when (newText.isNullOrEmpty()) {
            true -> {
                // Only direct children are checked, but hasFocus is also true when a deeper
                // descendant holds focus.
                for (i in 0 until bindingNotNull.searchSearchBar.childCount) {
                    val child = bindingNotNull.searchSearchBar.getChildAt(i)

                    if (child != null && child.hasFocus()) {
                        hasFocus = true
                        break
                    }
                }

                bindingNotNull.searchFlipper.isVisible = !hasFocus
            }
            false -> {
                bindingNotNull.searchFlipper.isVisible = true
                viewModel.search(newText)
            }
        }

        return true
    }

    /**
     * Returning false leaves submit handling to SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onLoadMorePosts() {
        // The true flag asks for more posts for the current text instead of a fresh search.
        viewModel.loadPosts(
            bindingNotNull.searchSearchBar.search.query.toString(),
            true
        )
    }

    override fun onRetrySearch() {
        // Retry reruns the full search with whatever text is in the field now.
        viewModel.search(bindingNotNull.searchSearchBar.search.query.toString())
    }

    //endregion

    //region PAGINATION

    override fun onLoadMoreClubs() {
        viewModel.loadMoreClubs()
    }

    override fun onLoadMoreMoms() {
        viewModel.loadMoreMoms()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    //endregion

    //region CLUB SETUP

    override fun onBrowseClubsClicked() {
        activity?.let {
            BrowseClubActivity.start(it)
        }
    }

    //endregion

    //region ACTIONS

    override fun onSortSelected(sort: FeedEvent) {
        viewModel.sortBy(sort)
    }

    override fun onUserClicked(user: ResultUser) {
        // A user with no id is ignored, as is a click when the fragment has no activity; a null
        // isFollowed counts as false.
        val id = user.id ?: return

        ProfileActivity.startActivity(
            activity ?: return,
            id,
            user.isFollowed == true
        )
    }

    override fun onClubClicked(clubId: String, isFollowed: Boolean) {
        activity?.let {
            ClubActivity.start(
                it,
                clubId,
                "search",
                isFollowed
            )
        }
    }

    override fun onLeaveClubClicked(clubId: String, type: String?) {
        // The club type is accepted but not passed on when leaving.
        viewModel.leaveClub(clubId)
    }

    override fun onJoinClubClicked(clubId: String, type: String?, isFollowed: Boolean) {
        viewModel.joinClub(
            clubId,
            type,
            "search",
            isFollowed
        )
    }

    override fun onTopicClicked(topic: Topic) {
        // Opens the topic with the "discover" and "recommended topics" labels instead of "search".
        activity?.let { FeedTopicActivity.start(it, topic, "discover", "recommended topics") }
    }

    //endregion

    //region PRIVATE METHODS

    private fun onSearchFocusChange(isFocused: Boolean, searchFocusView: View) {
        // The keyboard is hidden only when focus is lost, using the view that lost it.
        if (!isFocused) KeyboardUtils.hideKeyboard(searchFocusView)
        // Unfocused with empty text shows child 0; focused with empty text hides the flipper; any
        // non-empty text shows child 1, focused or not.
        bindingNotNull.searchFlipper.isVisible = !isFocused || bindingNotNull.searchSearchBar.search.query.isNotEmpty()
        bindingNotNull.searchFlipper.displayedChild = if (isFocused || bindingNotNull.searchSearchBar.search.query.isNotEmpty()) 1 else 0
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun focusSearchField() {
        if (isVisible) {
            // Setting isIconified to false expands the search view; skipped when the fragment is
            // not visible.
            bindingNotNull.searchSearchBar.search.isIconified = false
        }
    }

    private fun setStatusBarColor() {
        activity?.window?.let { window ->
            val context = context
            // With no context, lightStatusBar stays false.
            val lightStatusBar = context != null && !StatusBarUtils.isDarkMode(context)
            StatusBarUtils.applyStatusBarColor(
                window,
                R.color.color_core_background_simple,
                lightStatusBar
            )
        }
    }

    //endregion

    //region TOOLS SETUP

    override fun onCreatePostClicked() {
        activity?.let {
            CreatePostActivity.start(it, "search")
        }
    }

    override fun onRalriMexClicked(id: Int?) {
        activity?.let {
            // The tool launches pass "discover" as the source together with the given id.
            RalriMexActivity.start(it, "discover", id)
        }
    }

    override fun onChineseGenderPredictorClicked(id: Int?) {
        activity?.let {
            // Dialog tools are shown on the activity's fragment manager, so they need a
            // FragmentActivity, which activity provides.
            ChineseGenderPredictorDialogFragment.show(it.supportFragmentManager, "discover", id)
        }
    }

    override fun onWeightTrackerClicked(id: Int?) {
        activity?.let {
            // The tracker type is fixed to PREGNANCY.
            WeightTrackerActivity.start(it, TrackerType.PREGNANCY, "discover", id)
        }
    }

    override fun onTelbeDexClicked(id: Int?) {
        activity?.let {
            TelbeDexDialogFragment.show(it.supportFragmentManager, "discover", id)
        }
    }

    override fun onTimelapseClicked(id: Int?) {
        activity?.let {
            TimelapseActivity.start(it, "discover", id)
        }
    }

    override fun onPregnancyTodoListClicked(id: Int?) {
        activity?.let {
            // The id is received but not passed on for this tool.
            PregnancyTodoListActivity.start(it, "discover")
        }
    }

    override fun onTalvoLinClicked(id: Int?, title: String?) {
        activity?.let {
            // Title goes before id, the reverse of the listener's parameter order.
            TalvoLinActivity.start(it, "discover", title, id)
        }
    }

    //endregion

    class TabListener(private val tabsBinding: SearchPagerBinding) :
        TabLayout.d_2 {
        override fun a(tab: TabLayout.Tab) {
            // Moves the pager to the item given by tab.g(), animated, which then reaches the page
            // callback set in setupViews.
            tabsBinding.pager.setCurrentItem(tab.g(), true)
        }

        override fun b(tab: TabLayout.Tab) {
            // Empty implementation to satisfy interface requirement
        }

        override fun c(tab: TabLayout.Tab) {
            // Empty implementation to satisfy interface requirement
        }
    }

    companion object {
        //region KEYS

        fun newInstance(
            text: String? = null,
            focusOnCreation: Boolean = false,
            showBackButton: Boolean = false
        ) = SearchFragment().apply {
            // All three keys are always written, so requireArguments in setupViews succeeds; a
            // null text is stored as null and skipped there.
            arguments = Bundle().apply {
                putBoolean(KEY_SHOW_BACK_BUTTON, showBackButton)
                putString(KEY_TEXT_SEARCH, text)
                putBoolean(KEY_FOCUS, focusOnCreation)
            }
        }

        private const val KEY_FOCUS: String = "focusSearchExtra"

        private const val KEY_TEXT_SEARCH: String = "textSearchExtra"

        private const val KEY_SHOW_BACK_BUTTON: String = "showBackButtonExtra"

        //endregion
    }

    /**
     * Passed as the field's down-touch callback; each call only constructs a TapSearchFieldTracker
     * with "search" and keeps no reference to it.
     */
    object SearchFieldTapHandler : Function0<Unit> {
        override fun invoke() {
            TapSearchFieldTracker("search")
        }
    }
}
