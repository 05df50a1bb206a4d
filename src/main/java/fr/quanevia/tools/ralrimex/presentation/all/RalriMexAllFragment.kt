/*
 * Shows a searchable, paged list of names with a filter button, a loader and an empty state.
 * Search text goes to RalriMexAllViewModel, and the paging data in its state is submitted to the
 * adapter. The adapter's load states drive the loader and the choice between the list and the
 * empty layout. The activity-shared RalriMexMainViewModel supplies the config and liked updates,
 * which are forwarded to the all view model. Item taps open a detail fragment, and favorite taps
 * go to the main view model.
 */
package fr.quanevia.tools.ralrimex.presentation.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SearchListBinding
import extensions.collector
import app.resources.ViewIds
import fr.quanevia.design.atoms.buttons.FilterButton
import fr.quanevia.design.molecules.SearchBar
import fr.quanevia.tools.ralrimex.presentation.detail.BabyNameDetailFragment
import fr.quanevia.tools.ralrimex.presentation.filter.RalriMexFilterFragment
import fr.quanevia.tools.ralrimex.presentation.main.RalriMexMainViewModel
import fr.quanevia.tools.ralrimex.presentation.model.BabyNameUIModel
import fr.quanevia.utils.AppInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RalriMexAllFragment : Fragment() {

    companion object {
        fun newInstance(): RalriMexAllFragment {
            return RalriMexAllFragment()
        }

    }

    /**
     * Null before onCreateView and after onDestroy. Every view getter below dereferences it with
     * !!, so reading a getter outside that window throws.
     */
    private var binding: SearchListBinding? = null

    private val allViewModel: RalriMexAllViewModel by viewModel()
    /**
     * Scoped to the activity rather than this fragment, so its state and events are shared with
     * other fragments under the same activity.
     */
    private val mainViewModel: RalriMexMainViewModel by sharedViewModel()

    private val searchBar: SearchBar get() = binding!!.searchBar
    private val emptyStateLayout: ConstraintLayout get() = binding!!.content
    private val filterButton: FilterButton get() = binding!!.filterButton
    private val loader: ContentLoadingProgressBar get() = binding!!.progressBar
    private val nameRecyclerView: RecyclerView get() = binding!!.recyclerView

    /**
     * Created with the fragment, not with its view. Favorite toggles go only to the main view
     * model, and the all view model is updated through the UpdateLiked events collected in
     * observeViewModels.
     */
    private val adapter = RalriMexAllAdapter(object : RalriMexAllAdapter.RalriMexAllListener {
        override fun onNameClick(babyNameUIModel: BabyNameUIModel) {
            showDetail(babyNameUIModel)
        }

        override fun onFavoriteToggle(babyNameUIModel: BabyNameUIModel) {
            mainViewModel.toggleLiked(babyNameUIModel)
        }
    })

    private fun setUpViews() {
        nameRecyclerView.adapter = adapter
        nameRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The keyboard is dismissed only when a drag starts while the search field has
                // focus. Programmatic or settling scrolls leave it alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchBar.search.hasFocus()) {
                    AppInfo.hideKeyboardForActivity(activity)
                    searchBar.search.clearFocus()
                }
            }
        })

        searchBar.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                allViewModel.setSearchText(query)
                return true
            }

            // The filter button shows only while the query is null or empty. For example, typing
            // "a" hides it, and clearing the field shows it again.
            override fun onQueryTextChange(newText: String?): Boolean {
                allViewModel.setSearchText(newText)
                filterButton.isVisible = newText.isNullOrEmpty()
                return true
            }
        })

        filterButton.setOnClickListener {
            openFilter()
        }

        // collectLatest cancels the handling of an older load state when a newer one arrives, so
        // only the latest state updates the views.
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                // Only the initial or refresh load shows the loader. Appending further pages does
                // not.
                if (it.refresh is LoadState.Loading) {
                    loader.show()
                } else {
                    loader.hide()
                }

                // Empty state once paging is done and nothing was loaded
                if (it.source.append is LoadState.NotLoading
                    && it.append.endOfPaginationReached
                    && adapter.itemCount < 1
                ) {
                    emptyStateLayout.visibility = View.VISIBLE
                    nameRecyclerView.visibility = View.GONE
                } else {
                    emptyStateLayout.visibility = View.GONE
                    nameRecyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun observeViewModels() {
        allViewModel.state.collector(this@RalriMexAllFragment, Lifecycle.State.STARTED) { state ->

            state.list?.let { namesList ->
                lifecycleScope.launch {
                    // Launched separately so the suspending submitData does not hold up the rest
                    // of this state handler. A null list leaves the adapter's current data in
                    // place.
                    adapter.submitData(namesList)
                }
            }

            filterButton.setFilterCount(state.filterCount)
        }

        // Only ConfigLoaded states are acted on, and each one passes its config on again.
        mainViewModel.state.collector(this@RalriMexAllFragment, Lifecycle.State.STARTED) { state ->
            if (state is RalriMexMainViewModel.MainViewState.ConfigLoaded) {
                allViewModel.setConfig(state.ralriMexConfig)
            }
        }

        mainViewModel.events.collector(this@RalriMexAllFragment, Lifecycle.State.STARTED) { action ->
            if (action is RalriMexMainViewModel.MainAction.UpdateLiked) {
                allViewModel.setFavorite(action.babyNameId, action.liked)
            }
        }
    }

    private fun openFilter() {
        val transaction = parentFragmentManager.beginTransaction()
        // Replaces whatever is in filterContainer in the parent manager. The back stack entry lets
        // Back return to this list.
        transaction.replace(ViewIds.filterContainer, RalriMexFilterFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    private fun showDetail(model: BabyNameUIModel) {
        // Uses the child fragment manager and marks the origin as "all".
        BabyNameDetailFragment.createFragment(
            fragmentManager = childFragmentManager,
            babyNameId = model.id,
            babyName = model.name,
            from = "all"
        )
    }

    /**
     * Inflation must come first, because setUpViews and observeViewModels read views through the
     * binding getters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchListBinding.inflate(inflater, container, false)
        setUpViews()
        observeViewModels()
        return binding!!.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

}
