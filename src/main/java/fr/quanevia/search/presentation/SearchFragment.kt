/*
 * Shows a search header over an autocomplete list and, once a query is submitted, a tab row and a
 * pager of result pages. Typed text goes to the view model as the current query, while the
 * keyboard action or a suggestion click submits it. observeState reacts to the state's submit flag
 * by swapping which views show and by handing the query to the pager adapter. onViewCreated must
 * run initSearchField before observeState, since the pager adapter and listeners are wired there,
 * and pause and resume are forwarded to the pager adapter with the current page.
 */
package fr.quanevia.search.presentation

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.molecules.TabLayout2
import app.binding2.SearchListPagerBinding
import extensions.collectWithLifecycle
import fr.quanevia.analytics.trackers.TapSearchFieldTracker
import fr.quanevia.design.molecules.HeaderCancelableSearch
import fr.quanevia.utils.AppInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.lifecycle.PlayerControl
import app.lifecycle.SearchAutocompleteAdapter
import app.lifecycle.SearchPagerAdapter

class SearchFragment : Fragment(), SearchAutocompleteAdapter.SuggestionClickListener {

    companion object Factory {
        /**
         * These keys are shared by the activity's intent extras and this fragment's arguments.
         */
        const val TEXT_SEARCH_EXTRA = "textSearchExtra"
        const val SEARCH_TYPE_EXTRA = "searchTypeExtra"

        fun newInstance(
            textSearch: String,
            searchType: String?
        ): SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putString(TEXT_SEARCH_EXTRA, textSearch)
            bundle.putString(SEARCH_TYPE_EXTRA, searchType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: SearchListPagerBinding? = null
    /**
     * Valid only between onCreateView and onDestroy. Any access outside that span throws through
     * the non-null assertion.
     */
    private val binding get() = _binding!!
    private val composableView: androidx.compose.ui.platform.ComposeView get() = binding.composeView
    private val headerSearch: HeaderCancelableSearch get() = binding.searchHeader
    private val viewPager: androidx.viewpager2.widget.ViewPager2 get() = binding.pager
    /**
     * Arguments set by newInstance always hold both keys, so an empty text reaches the view model
     * as "", not null. Null appears only when arguments or a key are missing.
     */
    private val viewModel: SearchViewModel by viewModel {
        parametersOf(
            SearchViewModel.Params(
                query = arguments?.getString(TEXT_SEARCH_EXTRA, null),
                searchType = arguments?.getString(SEARCH_TYPE_EXTRA, null)
            )
        )
    }

    /**
     * The fragment itself is the click listener, so suggestion taps arrive in onSuggestionClicked.
     */
    private val adapter = SearchAutocompleteAdapter(this)

    /**
     * isSearchAllowed is read once, on the first access when the pager adapter is assigned in
     * initSearchField. Later changes do not rebuild the adapter.
     */
    private val pagerAdapter: SearchPagerAdapter by lazy {
        SearchPagerAdapter(
            this,
            viewModel.isSearchAllowed()
        )
    }

    private fun initSearchField() {
        val headerSearch = this.headerSearch
        headerSearch.getSearchTextField().getEdittext().requestFocus()
        // force virtual keyboard to show up
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(
            headerSearch.getSearchTextField().getEdittext(),
            InputMethodManager.SHOW_IMPLICIT
        )
        headerSearch.getSearchTextField().onClearQuery = {
            viewModel.updateQuery("")
        }
        headerSearch.getSearchTextField().onFocus = {
            TapSearchFieldTracker.INSTANCE
        }
        // The keyboard action hides the keyboard and drops focus before submitting whatever text
        // the field holds at that moment.
        headerSearch.getSearchTextField().onActionDownIntercepted = {
            // hide keyboard then submit
            AppInfo.hideKeyboardForActivity(activity)
            headerSearch.getSearchTextField().getEdittext().clearFocus()
            viewModel.search(headerSearch.getSearchTextField().getEdittext().text.toString())
        }
        headerSearch.getCancelButton().setOnClickListener {
            requireActivity().finish()
        }

        // The initial text is set before the watcher is registered: the view model already
        // searched it, and the watcher would undo that search as an edit.
        val textSearch: String? = arguments?.getString(TEXT_SEARCH_EXTRA, null)
        // True only for non-null, non-empty text. Both null and "" leave the field untouched.
        if (textSearch?.isEmpty() == false) {
            headerSearch.getSearchTextField().getEdittext().setText(textSearch)
        }

        headerSearch.getSearchTextField().getEdittext()
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(changedText: Editable?) {}
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Every later edit, including a suggestion's setText, pushes the text to the view
                // model as the query.
                override fun onTextChanged(charText: CharSequence?, start: Int, before: Int, count: Int) {
                    // For example, typing "b" after "a" calls updateQuery("ab"). Clearing the
                    // field calls updateQuery("").
                    viewModel.updateQuery(charText.toString())
                }
            })

        composableView.setContent {
            TabLayout2(
                tabStateFlow = viewModel.tabs,
                onTabClicked = { viewPager.currentItem = it }
            )
        }

        binding.recyclerView.adapter = adapter
        // Pages are added on the pager's first layout, after a search given at opening was handed
        // to no page, so a page added while a search is submitted gets its query.
        childFragmentManager.addFragmentOnAttachListener { _, page ->
            viewModel.state.value.let { state -> if (state.submit) (page as PlayerControl).setTitle(state.query) }
        }
        viewPager.adapter = pagerAdapter
        // Swiping is disabled, and pages change only when a tab click sets currentItem.
        viewPager.isUserInputEnabled = false
        // The limit equals the page count, so every page stays created beside the visible one.
        viewPager.offscreenPageLimit = pagerAdapter.itemCount
    }

    private fun observeState() {
        // collects the state while the view is at least started
        viewModel.state.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            if (state.submit) {
                // Submitted state: tabs and pager show, the suggestion list is removed from the
                // layout, and the query is passed to the pager adapter.
                composableView.isVisible = true
                viewPager.isVisible = true
                binding.recyclerView.isGone = true
                pagerAdapter.search(state.query)
                adapter.submitData(state.autocompleteItems)
            } else {
                composableView.isGone = true
                // The pager is made invisible rather than gone, so it keeps its laid-out size
                // while the suggestion list is shown.
                viewPager.isInvisible = true
                binding.recyclerView.isVisible = true
                adapter.submitData(state.autocompleteItems)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchListPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onPause() {
        // The pause is reported before super.onPause, and resume after super.onResume, both with
        // the index of the page currently shown.
        pagerAdapter.setFragmentResumed(false, viewPager.currentItem)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        pagerAdapter.setFragmentResumed(true, viewPager.currentItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchField()
        observeState()
    }

    override fun onSuggestionClicked(text: String) {
        headerSearch.getSearchTextField().getEdittext().run {
            // setText fires the watcher, which first sets the query through updateQuery. Only
            // after the keyboard is hidden and focus cleared does search submit the same text.
            setText(text)
            AppInfo.hideKeyboardForActivity(activity)
            clearFocus()
            viewModel.search(text)
        }
    }
}
