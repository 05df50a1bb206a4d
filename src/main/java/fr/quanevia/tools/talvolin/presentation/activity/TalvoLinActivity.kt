/*
 * Shows a searchable screen with two lists: a three-column grid of food categories and a paged
 * list of foods, and shows only one at a time depending on the view model's state. Category taps
 * and search text changes first clear the food list, then forward to the view model.
 * observeUiState collects that state while the activity is started and updates the search bar, the
 * header title and which recycler is visible. Back presses first try to drop the selected category
 * before finishing. A food passed in the launch intent opens its detail dialog before the
 * onboarding check runs.
 */
package fr.quanevia.tools.talvolin.presentation.activity

import app.talvolin.ui.CategoryListAdapter
import app.talvolin.ui.TalvoLinAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SearchListBinding2
import extensions.collectOn
import fr.quanevia.analytics.trackers.TalvoLinOpenTracker
import fr.quanevia.analytics.trackers.TalvoLinTapCategoryTracker
import fr.quanevia.analytics.trackers.TalvoLinTapFoodTracker
import fr.quanevia.analytics.trackers.TalvoLinTapSearchTracker
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinCategoryEntity
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinEntity
import fr.quanevia.tools.talvolin.presentation.fragment.FoodDetailBottomDialog
import fr.quanevia.tools.talvolin.presentation.fragment.TalvoLinOnboardingFragment
import fr.quanevia.utils.AppInfo
import kotlinx.coroutines.launch
import fr.quanevia.tools.talvolin.presentation.uimodel.FoodHomeItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.talvolin.viewmodel.TalvoLinViewModel
import app.view.applySystemBarColor
import app.view.isDarkTheme

class TalvoLinActivity : AppCompatActivity(), SearchView.OnQueryTextListener {
    companion object {
        /**
         * Records the open event with the caller's from, postid and weekPos before starting the
         * activity.
         */
        fun start(context: Activity, from: String, postid: String?, weekPos: Int?) {
            TalvoLinOpenTracker(from, postid, weekPos)
            context.startActivity(Intent(context, TalvoLinActivity::class.java))
        }
    }

    private lateinit var binding: SearchListBinding2
    private val viewModel: TalvoLinViewModel by viewModel()
    /**
     * Clears the old food results before selecting the category, so the previous category's foods
     * are not shown while the new paging data loads.
     */
    private val categoryAdapter = CategoryListAdapter(listener = object : CategoryListAdapter.OnCategoryClickListener {
        override fun onCategoryClicked(category: TalvoLinCategoryEntity) {
            TalvoLinTapCategoryTracker(name = category.name)
            refreshFoods()
            viewModel.selectCategory(category)
        }
    })
    private val foodAdapter = TalvoLinAdapter(listener = object : TalvoLinAdapter.OnFoodClickListener {
        override fun onFoodClicked(food: TalvoLinEntity) {
            TalvoLinTapFoodTracker(name = food.name)
            FoodDetailBottomDialog.showDialog(fragmentManager = supportFragmentManager, talvoLinEntity = food)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
            window.applySystemBarColor(color = R.color.status_bar, isLight = !isDarkTheme())
        }
        binding = SearchListBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setUpViews()
        observeUiState()
    }

    override fun onBackPressed() {
        // If clearCategory returns true, the screen stays open and the search field loses focus.
        // Otherwise the activity finishes.
        if (viewModel.clearCategory()) {
            binding.searchBar.search.clearFocus()
        } else {
            finish()
        }
    }

    private fun setUpViews() {
        binding.header.setOnBackClickListener { onBackPressed() }
        val gridLayoutManager = GridLayoutManager(this, 3)
        // The grid has three columns. A FoodCategory takes one column, so three fit per row, while
        // FoodAllCategory spans the full row. Because the when is used as an expression, it must
        // cover every FoodHomeItem subtype.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (categoryAdapter.currentList[position]) {
                    is FoodHomeItem.FoodCategory -> 1
                    is FoodHomeItem.FoodAllCategory -> 3
                }
            }
        }

        binding.searchRecycler.layoutManager = gridLayoutManager
        binding.searchRecycler.adapter = categoryAdapter
        binding.resultsRecycler.adapter = foodAdapter
        binding.searchBar.search.setOnQueryTextListener(this)
        // The same keyboard-dismissing behaviour is attached to both recyclers.
        binding.resultsRecycler.addOnScrollListener(createScrollListener())
        binding.searchRecycler.addOnScrollListener(createScrollListener())
        // Records each touch on the search field, tagged "category" when a category is selected
        // and "all" otherwise.
        binding.searchBar.search.onActionDownIntercepted = {
            TalvoLinTapSearchTracker(
                fromTap = if (viewModel.hasCategory()) "category" else "all"
            )
        }
        intent.getParcelableExtra<TalvoLinEntity>("Food")?.let {
            // setFlagConsumed is called before tryConsumeFlag below, so opening a specific food
            // goes through the same flag that controls onboarding.
            viewModel.setFlagConsumed()
            FoodDetailBottomDialog.showDialog(fragmentManager = supportFragmentManager, talvoLinEntity = it)
        }
        if (viewModel.tryConsumeFlag()) showOnboarding()
    }

    private fun observeUiState() {
        viewModel.stateFlow.collectOn(this, Lifecycle.State.STARTED)
        { state ->
            binding.searchBar.search.setQuery(state.search, false)
            state.categorySelected?.let {
                binding.header.setTitle(it.name)
            } ?: binding.header.setTitle(R.string.tools_talvolin_nav_title)
            // A non-null foods value means results mode, with the food list shown and the category
            // grid hidden. A null value shows the category grid built from homeItems.
            state.foods?.let {
                binding.resultsRecycler.visibility = View.VISIBLE
                binding.searchRecycler.visibility = View.GONE
                // PagingDataAdapter.submitData suspends until newer data replaces it, so it runs
                // in its own coroutine to keep the state collector from blocking.
                lifecycleScope.launch {
                    foodAdapter.submitData(it)
                }
            } ?: run {
                categoryAdapter.submitList(state.homeItems)
                binding.resultsRecycler.visibility = View.GONE
                binding.searchRecycler.visibility = View.VISIBLE
            }
        }
    }

    // Clears the displayed foods until new paging data arrives
    private fun refreshFoods() {
        // Uses the non-suspending, lifecycle-bound overload, so it can be called directly from
        // click and text listeners.
        foodAdapter.submitData(lifecycle, PagingData.empty())
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only when the user starts a drag, and then only if the search field has
                // focus: it hides the keyboard and drops focus.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (binding.searchBar.search.hasFocus()) {
                        AppInfo.hideKeyboardForActivity(this@TalvoLinActivity)
                        binding.searchBar.search.clearFocus()
                    }
                }
            }
        }
    }

    private fun showOnboarding() {
        // Puts the onboarding fragment into resultsContainer and records the transaction on the
        // back stack.
        supportFragmentManager
            .beginTransaction()
            .add(binding.resultsContainer.id, TalvoLinOnboardingFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submission to SearchView's default handling, since search already
        // updates on each text change.
        return false
    }

    /**
     * Each keystroke empties the shown results and then passes the new text, which may be null, to
     * the view model. Returning true marks the change as handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        refreshFoods()
        viewModel.updateSearch(search = newText)
        return true
    }
}
