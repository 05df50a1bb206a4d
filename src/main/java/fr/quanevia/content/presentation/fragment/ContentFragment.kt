package fr.quanevia.content.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.list.ContentListAdapter
import app.feed2.ContentFeedViewModel
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.views.EndlessVideoRecyclerView
import kotlinx.coroutines.launch

/**
 * Base of the content feeds (home, groups, topics, profile, search, tools...): a subclass gives its
 * [viewModel], the [recyclerView] and, when it has pull-to-refresh, the [swipeRefreshLayout]; this
 * class shows the view model's items, asks for the next page at the end of the list and refreshes
 * on a pull.
 *
 * Still to write with the content part (once its adapter, row listeners and view model compile):
 * the bodies of the rows' callbacks ([ContentListAdapter.ContentListener]), which belong here.
 */
abstract class ContentFragment : Fragment(), PaginationScrollListener.LoadMoreListener,
    ContentListAdapter.ContentListener {

    abstract val viewModel: ContentFeedViewModel
    abstract val recyclerView: EndlessVideoRecyclerView
    abstract val swipeRefreshLayout: SwipeRefreshLayout?

    protected var contentAdapter: ContentListAdapter? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ContentListAdapter(recyclerView, this)
        contentAdapter = adapter
        recyclerView.adapter = adapter
        recyclerView.endsReachedListener = this
        swipeRefreshLayout?.setOnRefreshListener { onAdapterRefresh() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.contentStateFlow.collect { state -> render(state) }
            }
        }
        viewModel.fetchContent()
    }

    private fun render(state: ContentFeedViewModel.ContentState) {
        swipeRefreshLayout?.isRefreshing = false
        contentAdapter?.submitItems(state.items) {
            if (state.moveToTop) {
                recyclerView.scrollToPosition(0)
                viewModel.resetMoveToTop()
            }
        }
    }

    /** The end of the list is near: the next page. */
    override fun onLoadMore() {
        viewModel.fetchContent()
    }

    override fun onScrolledToTop() {
    }

    open fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    /** A pull to refresh, or a row asking for fresh content. */
    open fun onAdapterRefresh() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewResumed()
    }

    override fun onDestroyView() {
        recyclerView.adapter = null
        contentAdapter = null
        super.onDestroyView()
    }
}
