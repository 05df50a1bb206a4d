package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.domain.model.FeedItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A feed read page by page (FeedView): the subclass fetches a page, this keeps the rows shown. While a page loads the
 * rows end with [FeedItem.Loading]; a feed with nothing shows [FeedItem.Empty]. Each state also carries the rows shown
 * before it, so the view can keep its place.
 */
abstract class FeedViewModel : ViewModel() {

    data class State(
        val items: List<FeedItem>,
        val previousItems: List<FeedItem>? = null,
        val isRefreshing: Boolean = false,
        /** The rows come from what was kept of an earlier visit, not from the server. */
        val isCached: Boolean = false,
    )

    private val _state = MutableStateFlow(State(listOf(FeedItem.Loading)))
    val state: StateFlow<State> = _state

    private val _isLoading = MutableStateFlow(false)

    /** Whether the feed's owner shows a load under way. */
    val isLoading: StateFlow<Boolean> = _isLoading

    private var nextPage = 0
    private var hasMore = true
    private var loadJob: Job? = null

    /** The page [page] (from 0) of the feed; an empty page ends it. */
    protected abstract suspend fun fetchPage(page: Int): List<FeedItem>

    /** Loads the feed again from its first page; [isRefreshing] when the member pulled to refresh. */
    fun refresh(isRefreshing: Boolean = false) {
        loadJob?.cancel()
        hasMore = true
        _state.value = _state.value.copy(isRefreshing = isRefreshing)
        load(reset = true)
    }

    /** Loads the next page, unless one is loading or the feed has ended. */
    fun loadMore() {
        if (loadJob?.isActive == true || !hasMore) return
        load(reset = false)
    }

    /** Puts [item] on top of the rows shown (a post the member just wrote). */
    protected fun prepend(item: FeedItem) {
        val shown = _state.value.items
        _state.value = State(listOf(item) + shown.filterNot { it is FeedItem.Empty }, shown)
    }

    fun setLoading(loading: Boolean = false) {
        _isLoading.value = loading
    }

    private fun load(reset: Boolean) {
        val page = if (reset) 0 else nextPage
        val previous = _state.value.items
        val kept = if (reset) emptyList() else previous.filterNot { it is FeedItem.Loading || it is FeedItem.Empty }
        if (!reset) _state.value = State(kept + FeedItem.Loading, previous)
        loadJob = viewModelScope.launch {
            val rows = try {
                fetchPage(page)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed page leaves the rows as they were, without the loading row.
                val left = if (reset) previous.filterNot { it is FeedItem.Loading } else kept
                _state.value = State(left.ifEmpty { listOf(FeedItem.Empty) }, previous)
                return@launch
            }
            nextPage = page + 1
            hasMore = rows.isNotEmpty()
            val items = kept + rows
            _state.value = State(items.ifEmpty { listOf(FeedItem.Empty) }, previous)
        }
    }
}
