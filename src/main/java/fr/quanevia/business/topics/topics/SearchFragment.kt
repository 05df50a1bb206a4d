/*
 * Drives a search screen with two lists that swap places: a discover list fed by DiscoverPresenter
 * and a results list fed by SearchPresenter through the SearchMvp.View callbacks. Typing in the
 * input field is the main control path: three or more characters start a search and show the
 * spinner, and fewer return to discover. Result callbacks fill SearchAdapter and bring the results
 * list forward, and taps on its rows open profile, tag, club or "more" screens. A WatchDog is
 * reset on each search keystroke, and its trigger queues a tracking job for the current text. The
 * bottom-navigation tab and the visible hint both toggle the impressions reader's visibility.
 */
package fr.quanevia.business.topics.topics

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.impressions.SearchImpressionsReader
import fr.quanevia.analytics.trackers.OpenHashtagTracker
import fr.quanevia.analytics.trackers.TapSearchFieldTracker
import fr.quanevia.feed.presentation.tag.activity.FeedTagActivity
import fr.quanevia.business.local.LocalActivity
import fr.quanevia.business.location.LocationActivity
import fr.quanevia.business.network.ui.club.ClubActivity
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.business.root.ui.NavigationViewModel
import fr.quanevia.business.search.ui.main.SearchAdapter
import fr.quanevia.business.search.ui.main.SearchMvp
import fr.quanevia.business.search.ui.main.SearchPresenter
import fr.quanevia.business.search.ui.specific.SearchSpecificActivity
import fr.quanevia.business.topics.topic.TopicActivity
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.TrackSearchJob
import fr.quanevia.models.Club
import fr.quanevia.models.ResultUser
import fr.quanevia.models.Tag
import fr.quanevia.models.Topic
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.WatchDog

import java.util.ArrayList

class SearchFragment : Fragment(), SearchMvp.View, SearchAdapter.OnSearchListener, WatchDog.WatchDogListener {

    /**
     * The bound views are assigned by ButterKnife in onCreateView and are only usable until
     * unbinder.unbind() runs in onDestroyView.
     */
    @BindView(R.id.cancel)
    lateinit var cancel: ImageView
    @BindView(R.id.input)
    lateinit var input: EditText
    @BindView(R.id.loading)
    lateinit var loading: ProgressBar
    @BindView(R.id.retry_search)
    lateinit var retrySearch: RelativeLayout
    @BindView(R.id.results)
    lateinit var searchResults: RecyclerView
    @BindView(R.id.discover)
    lateinit var discover: RecyclerView

    private lateinit var searchPresenter: SearchPresenter
    private lateinit var discoverPresenter: DiscoverPresenter
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var discoverAdapter: DiscoverAdapter
    lateinit var unbinder: Unbinder
    /**
     * Stays null until initSearch builds it, so every use checks for null first.
     */
    private var impressionsReader: SearchImpressionsReader? = null
    /**
     * Built at construction with this fragment as listener, so it outlives any one view and is
     * stopped in onDestroyView.
     */
    private val watchDog = WatchDog(3, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        unbinder = ButterKnife.bind(this, view)

        // Discover is set up before search, and both need the views bound on the line above.
        initDiscover()
        initSearch()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(requireActivity()).get(NavigationViewModel::class.java)
        // Leaving the SEARCH tab hides impressions, and the observer below shows them again when
        // SEARCH becomes current.
        model.previousBottomNavigation().observe(viewLifecycleOwner) { lastBottomNavigation ->
            if (lastBottomNavigation === NavigationViewModel.BottomNavigationTab.SEARCH) {
                if (impressionsReader != null) {
                    impressionsReader!!.setUserVisibility(false)
                }
            }
        }
        // This observer is tied to the activity's lifecycle rather than the view's, so it keeps
        // reacting while the activity lives.
        model.currentBottomNavigation().observe(requireActivity()) { selectedBottomNavigation ->
            if (selectedBottomNavigation === NavigationViewModel.BottomNavigationTab.SEARCH) {
                if (impressionsReader != null) {
                    impressionsReader!!.setUserVisibility(true)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (impressionsReader != null) {
            impressionsReader!!.setUserVisibility(isVisibleToUser)
        }
    }

    fun showRetry() {}

    private fun initDiscover() {
        discoverPresenter = DiscoverPresenter(this)
        discoverAdapter = DiscoverAdapter(discoverPresenter, discoverPresenter)
        discover.adapter = discoverAdapter
        discover.layoutManager = LinearLayoutManager(context)
        // init runs only after the adapter and layout manager are attached, so the list is ready
        // for whatever the presenter supplies.
        discoverPresenter.init()
        discover.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                GeneralUtils.hideSoftKeyboard(activity)
                // Returning false lets the RecyclerView perform its normal fling, and the listener
                // only hides the keyboard.
                return false
            }
        }
    }

    private fun initSearch() {
        searchPresenter = SearchPresenter(this)
        searchAdapter = SearchAdapter(this)
        searchResults.layoutManager = LinearLayoutManager(context)
        searchResults.adapter = searchAdapter
        searchResults.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                GeneralUtils.hideSoftKeyboard(activity)
                return false
            }
        }
        initInput()
        // Created last because it needs the results RecyclerView to already have its adapter and
        // layout manager.
        impressionsReader = SearchImpressionsReader(searchResults, this)
    }

    private fun initInput() {
        input.run {
            requestFocus()
            setOnClickListener {
                TapSearchFieldTracker.INSTANCE
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // Threshold on the raw, untrimmed text: "ab" (length 2) goes back to discover,
                    // and "abc" (length 3) searches. "  a" also has length 3, yet the presenter
                    // receives just "a" after trimming.
                    if (charSequence.length > 2) {
                        loading()
                        searchPresenter.search(charSequence.toString().trim { it <= ' ' })
                        // Each search keystroke restarts the watchdog, which calls triggered() on
                        // this fragment.
                        watchDog.reset()
                    } else {
                        removeLoading()
                        resetSearch()
                        showDiscover()
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            })
        }
    }

    /**
     * Presenters and the watchdog are shut down before unbinding, while the bound views still
     * exist.
     */
    override fun onDestroyView() {
        discoverPresenter.destroy()
        searchPresenter.destroy()
        watchDog.stop()
        unbinder.unbind()
        super.onDestroyView()
    }

    fun showTopics(topics: ArrayList<Topic>) {
        discover.visibility = View.VISIBLE
        discoverAdapter.setTopics(topics)
    }

    fun showFeaturedTags(tags: ArrayList<String>) {
        discoverAdapter.setTags(tags)
    }

    fun hideLocal() {
        discoverAdapter.hideLocal()
    }

    fun showAccessToLocal() {
        discoverAdapter.showAccessToLocal()
    }

    fun showSetHouse() {
        discoverAdapter.showSetHouse()
    }

    fun openMap() {
        LocationActivity.start(requireActivity())
    }

    fun openLocal(viewType: String) {
        LocalActivity.start(requireActivity(), viewType)
    }

    fun openTopic(topic: Topic, topics: ArrayList<Topic>) {
        TopicActivity.startTopic(activity as BaseActivity, topic, topic, topics, "discover")
    }

    /**
     * Swaps the spinner for the cancel icon, the reverse of loading().
     */
    fun removeLoading() {
        loading.visibility = View.GONE
        cancel.visibility = View.VISIBLE
    }

    fun openFeaturedTag(tag: String) {
        OpenHashtagTracker("top hashtags", tag)
        FeedTagActivity.start(requireActivity(), tag)
    }

    @OnClick(R.id.cancel)
    fun cancel() {
        removeLoading()
        // Clearing the text also fires onTextChanged with length 0, which runs the same
        // removeLoading, resetSearch and showDiscover steps again.
        input.setText("")
        resetSearch()
        showDiscover()
    }

    private fun resetSearch() {
        searchAdapter.reset()
    }

    /**
     * Both lists use INVISIBLE rather than GONE, so each keeps its layout space while hidden.
     */
    private fun showDiscover() {
        discover.visibility = View.VISIBLE
        searchResults.visibility = View.INVISIBLE
    }

    private fun showSearch() {
        discover.visibility = View.INVISIBLE
        searchResults.visibility = View.VISIBLE
    }

    override fun displayNoInternetConnexion() {
        removeLoading()
        retrySearch.visibility = View.VISIBLE
    }

    /**
     * Unlike displayUsers, this does not call removeLoading, so the spinner stays until users
     * arrive or a connection error is shown.
     */
    override fun displayTags(tags: ArrayList<Tag>) {
        showSearch()
        searchResults.visibility = View.VISIBLE
        searchAdapter.setTags(tags)
    }

    override fun displayClubs(clubs: ArrayList<Club>) {
        showSearch()
        searchResults.visibility = View.VISIBLE
        searchAdapter.setClubs(clubs)
    }

    override fun displayUsers(users: ArrayList<ResultUser>) {
        removeLoading()
        showSearch()
        searchResults.visibility = View.VISIBLE
        searchAdapter.setUsers(users)
    }

    /**
     * Hides the retry panel and cancel icon while the spinner shows, and removeLoading or
     * displayNoInternetConnexion undo it.
     */
    override fun loading() {
        retrySearch.visibility = View.GONE
        loading.visibility = View.VISIBLE
        cancel.visibility = View.INVISIBLE
    }

    @OnClick(R.id.retry)
    fun retrySearch() {
        loading()
        // Resends the current input untrimmed, unlike the text watcher, which trims before
        // searching.
        searchPresenter.search(input.text.toString())
    }

    override fun onUserClicked(user: ResultUser) {
        // Requires a non-null user id, since the !! throws otherwise.
        ProfileActivity.startProfile(activity as BaseActivity, user.id!!, user.isBrand, "search")
    }

    override fun onTagClicked(tag: Tag) {
        OpenHashtagTracker("search", tag.label)
        FeedTagActivity.start(requireActivity(), tag.label)
    }

    override fun onClubClicked(club: Club) {
        ClubActivity.start(activity as BaseActivity, club, "search", null)
    }

    override fun onMoreUsersClicked() {
        // Uses the same length rule as the watcher, so with one or two characters typed the "more"
        // tap does nothing. The other two "more" handlers follow the same rule.
        if (input.editableText.toString().length > 2) {
            SearchSpecificActivity.start(activity as BaseActivity, "user", input.editableText.toString())
        }
    }

    override fun onMoreTagsClicked() {
        if (input.editableText.toString().length > 2) {
            SearchSpecificActivity.start(activity as BaseActivity, "tag", input.editableText.toString())
        }
    }

    override fun onMoreClubsClicked() {
        if (input.editableText.toString().length > 2) {
            SearchSpecificActivity.start(activity as BaseActivity, "club", input.editableText.toString())
        }
    }

    override fun triggered() {
        // Records whatever text is in the field when the watchdog fires, which may differ from the
        // last searched (trimmed) query. getMgr() must be non-null here.
        JobMgr.getMgr()!!.addJobInBackground(TrackSearchJob(input.text.toString()))
    }

    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }
}
