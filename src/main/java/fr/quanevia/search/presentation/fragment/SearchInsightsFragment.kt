/*
 * Shows insight search results as an endless feed. Each state the view model emits hands its items
 * to the adapter, and the list's load-more callback asks the view model for the next page. Queries
 * arrive through setTitle and go to updateQuery. Adapter callbacks either open an article or call
 * refresh. The binding exists only once onCreateView has run, so setupRecyclerView and
 * observeState must come after it, which is why onViewCreated calls them.
 */
package fr.quanevia.search.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding2.EndlessFeedBinding
import extensions.collectWithLifecycle
import fr.quanevia.article.presentation.activity.ArticleActivity
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.utils.AppInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.SearchViewModel
import app.lifecycle.PlayerControl
import app.lifecycle.SearchInsightsAdapter

class SearchInsightsFragment : Fragment(), PaginationScrollListener.LoadMoreListener, PlayerControl {

    private var _binding: EndlessFeedBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field.
     */
    private val binding get() = _binding!!

    private val viewModel: SearchViewModel by viewModel()

    /**
     * Built once with the fragment, so the same adapter instance is attached again each time
     * setupRecyclerView runs on a new view.
     */
    private val adapter = SearchInsightsAdapter(object : SearchInsightsAdapter.InsightActions {
        override fun onInsightClick(item: SearchInsightsAdapter.InsightItem.Insight) {
            // The impression is recorded before navigating; if no activity is attached, only the
            // tracking happens and nothing opens.
            viewModel.trackItemImpression(item)
            activity?.let { act ->
                ArticleActivity.start(act, item.article.id, item.article.collectionType, from = "search")
            }
        }

        override fun onRetry() {
            viewModel.refresh()
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = EndlessFeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeState()
    }

    fun setupRecyclerView() {
        // Registers this fragment as the list's LoadMoreListener, so the list's callbacks reach
        // onLoadMore and onScrolledToTop below.
        binding.root.endsReachedListener = this
        binding.root.adapter = adapter
        binding.root.onFlingListener = object : RecyclerView.OnFlingListener() {
            // Any fling hides the keyboard; returning false leaves the fling to RecyclerView's
            // normal handling, so scrolling still happens.
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                AppInfo.hideKeyboardForActivity(activity)
                return false
            }
        }
    }

    fun observeState() {
        // Collection is tied to viewLifecycleOwner with STARTED, not to the fragment, and each
        // emitted state passes its items to submitData.
        viewModel.state.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            adapter.submitData(it.items)
        }
    }

    override fun onScrolledToTop() {

    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun setTitle(query: String) {
        viewModel.updateQuery(query)
    }
}
