/*
 * Screen for managing followed topics, with a recommended tab and a search tab in a pager that the
 * user cannot swipe, plus a search bar. The bar's query and focus switch the layout between
 * default, search and results modes. Non-empty queries are sanitized and sent to
 * TopicSearchViewModel, whose uiState and searchPager flows fill the results adapter while the
 * screen is started. Selecting a topic goes straight to the view model, while removing one is
 * gated by checkTopicLimit. Pressing back first clears any query before it leaves the screen.
 */
package fr.quanevia.topic.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import app.binding2.SearchTabsBinding
import extensions.collectOn
import androidx.lifecycle.Lifecycle
import app.extensions.getPluralString
import app.extensions.launchRemoteCall
import app.extensions.sanitize
import app.resources.ColorResources
import app.resources.SecondaryResourceIds
import app.resources.StringResources
import app.topics.TopicSearchViewModel
import app.topicsearch.TopicSearchAdapter
import app.topicsearch.TopicsPagerAdapter
import app.ui.widget.ErrorPopupWindow
import app.view.applySystemBarColor
import app.view.isDarkTheme
import com.google.android.material.tabs.TabLayout
import fr.quanevia.analytics.trackers.OpenFeedsSettingsTracker
import fr.quanevia.design.molecules.NavigationTabs
import fr.quanevia.models.items.Topic
import fr.quanevia.utils.AppInfo
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.ext.android.viewModel

class TopicSettingsActivity :
    AppCompatActivity(),
    SearchView.OnQueryTextListener,
    TopicSearchAdapter.TopicSearchInteractor {
    private lateinit var binding: SearchTabsBinding
    private val viewModel: TopicSearchViewModel by viewModel()
    /**
     * The adapter gets this activity as its interactor, so its select, deselect and retry actions
     * arrive in the overrides below.
     */
    private val adapter: TopicSearchAdapter = TopicSearchAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchTabsBinding.inflate(layoutInflater)
        window?.applySystemBarColor(ColorResources.systemBarColor, !isDarkTheme())
        setContentView(binding.root)
        setupViews()
        observeState()
    }

    private fun setupViews() {
        binding.recycler.adapter = adapter
        binding.backImage.setOnClickListener {
            onBackPressed()
        }

        val pagerAdapter = TopicsPagerAdapter(this)

        binding.viewPager.adapter = pagerAdapter
        // Swiping is disabled, so pages change only through tab selection or the mode methods.
        binding.viewPager.isUserInputEnabled = false

        val tab0 = getString(StringResources.add_topic_tab_recommended)
        val tab1 = getString(StringResources.add_topic_tab_search)
        val tabs = arrayOf(NavigationTabs.TabData(tab0), NavigationTabs.TabData(tab1))
        binding.tabs.setItems(tabs.toList())
        binding.tabs.addTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The old page is read before the move so that refreshSuggestedTopics receives
                // both the old and the new position, for example 0 then 1.
                val prevPosition = binding.viewPager.currentItem
                binding.viewPager.setCurrentItem(tab.position, true)
                pagerAdapter.refreshSuggestedTopics(prevPosition, tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        binding.searchBar.search.setOnQueryTextListener(this)
        // With a non-empty query, results stay shown whatever the focus. With an empty query,
        // focus gives search mode and losing focus gives default mode. The keyboard is also hidden
        // whenever focus is lost.
        binding.searchBar.search.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                AppInfo.hideKeyboardForView(view)
            }
            val query = binding.searchBar.search.query
            when {
                query.isNotEmpty() -> {
                    showSearchResults()
                }

                hasFocus -> {
                    showSearchMode()
                }

                else -> {
                    showDefaultMode()
                }
            }
        }
        // The query is cleared without submitting it and focus is dropped. The listeners then
        // receive the empty query and the lost focus and choose the mode.
        binding.emptyText.setOnClickListener {
            binding.searchBar.search.setQuery("", false)
            binding.searchBar.clearFocus()
        }
    }

    override fun onBackPressed() {
        val query = binding.searchBar.search.query
        // Clearing the query fires onQueryTextChange, which picks a mode. Only a back press with
        // an empty query closes the screen.
        if (query.isNotEmpty()) {
            binding.searchBar.search.setQuery("", false)
            return
        }
        super.onBackPressed()
    }

    private fun showSearchMode() {
        binding.flipper.displayedChild = 0
        binding.header.visibility = View.GONE
        binding.tabs.visibility = View.GONE
        binding.emptyText.visibility = View.VISIBLE
        // Search mode forces the search page, index 1, without animation and hides the tabs that
        // would otherwise switch pages.
        binding.viewPager.setCurrentItem(1, false)
        binding.tabTitle.visibility = View.VISIBLE
        binding.content.visibility = View.VISIBLE
        binding.recycler.visibility = View.GONE
    }

    private fun showDefaultMode() {
        binding.flipper.displayedChild = 0
        binding.header.visibility = View.VISIBLE
        binding.tabs.visibility = View.VISIBLE
        binding.emptyText.visibility = View.GONE
        binding.tabTitle.visibility = View.GONE
        // This returns the pager to whichever tab is selected, undoing the forced page from search
        // mode.
        binding.viewPager.setCurrentItem(binding.tabs.getSelectedPosition(), false)
    }

    private fun showSearchResults() {
        binding.flipper.displayedChild = 1
        binding.header.visibility = View.GONE
        binding.emptyText.visibility = View.VISIBLE
    }

    private fun observeState() {
        viewModel.searchPager.collectOn(this, Lifecycle.State.STARTED) {
            // Pager emissions are ignored unless flipper child 1 is showing. Otherwise the latest
            // results are submitted, and a null result or null data is skipped.
            if (binding.flipper.displayedChild != 1) return@collectOn
            viewModel.currentResults()?.data?.let {
                adapter.submitItems(it)
            }
        }
        viewModel.uiState.collectOn(this, Lifecycle.State.STARTED) {
            when (it) {
                TopicSearchViewModel.UiState.Loading -> {
                    adapter.showEmpty()
                }
                is TopicSearchViewModel.UiState.SearchResult -> {
                    adapter.submitItems(it.data)
                }
                // Failure and NoConnection both show the error row. They differ only in the flag,
                // which is true only for NoConnection.
                TopicSearchViewModel.UiState.Failure -> {
                    adapter.showError(false)
                }
                TopicSearchViewModel.UiState.NoConnection -> {
                    adapter.showError(true)
                }
            }
        }
    }

    override fun onTopicSelected(topic: Topic): Boolean {
        viewModel.selectTopic(topic)
        return true
    }

    override fun onTopicDeselected(topic: Topic): Boolean {
        return when {
            checkTopicLimit() -> {
                viewModel.removeTopic(topic)
                true
            }
            else -> false
        }
    }

    override fun onRetry() {
        // Retry runs the search again with whatever text is currently in the bar.
        viewModel.search(binding.searchBar.search.query.toString())
    }

    /**
     * Returns true, which lets the removal go ahead, only when isTopicLimitReached() is true.
     * Otherwise it shows a popup whose plural message uses userTopicCount (a count of 3 picks the
     * form for 3) and returns false, so the adapter is told the deselection failed.
     */
    private fun checkTopicLimit(): Boolean {
        return when {
            viewModel.isTopicLimitReached() -> {
                true
            }
            else -> {
                val nbTopics = viewModel.userTopicCount()
                val root = binding.root
                val message =
                    resources.getPluralString(SecondaryResourceIds.topicLimitReached, nbTopics)
                ErrorPopupWindow(root, message, true)
                false
            }
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit handling to SearchView. Searching is driven from
        // onQueryTextChange instead.
        return false
    }

    override fun onQueryTextChange(s: String?): Boolean {
        if (s.isNullOrEmpty()) {
            // The range includes childCount, one index past the end. getChildAt returns null
            // there, and ?. with == true counts that as unfocused.
            val searchHasFocus = (0..binding.searchBar.childCount).any {
                binding.searchBar.getChildAt(it)?.hasFocus() == true
            }
            when {
                searchHasFocus -> showSearchMode()
                else -> showDefaultMode()
            }
            return true
        }
        val newQuery = s.sanitize()
        // If sanitizing changed the text, the bar is rewritten with the sanitized text in a job on
        // the main dispatcher. The search then runs from the change callback that this setQuery
        // triggers, not from here.
        if (newQuery != s) {
            launchRemoteCall(Dispatchers.Main) {
                binding.searchBar.search.setQuery(newQuery, false)
            }
            return true
        }
        // The text is already unchanged by sanitizing, so the raw query is searched directly.
        showSearchResults()
        viewModel.search(s)
        return true
    }

    companion object {
        fun start(context: Context, from: String, fromTap: String) {
            // Creating the tracker with both origin values is the only work done before the
            // activity is launched.
            OpenFeedsSettingsTracker(from, fromTap)
            context.startActivity(Intent(context, TopicSettingsActivity::class.java))
        }
    }
}
