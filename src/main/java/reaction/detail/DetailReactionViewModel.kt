/*
 * Loads the people who reacted to an item or a comment, grouped by reaction type, and publishes
 * the result as a state flow. The state holds one ReactionList for each reaction type with a
 * non-null type, plus a leading list with a null type that holds all reactions. At start-up, a
 * total count under 100 triggers one unpaginated request that fills every list by filtering.
 * Otherwise each list is requested separately, page by page. Each fetch marks its list as loading,
 * collects the use case flow and writes each result back through updateReactionItem.
 */
package reaction.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.model.Resource
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.ItemReactionEnum
import fr.quanevia.models.items.ReactionDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import reaction.ReactionUseCase

class DetailReactionViewModel(
    private val reactionUseCase: ReactionUseCase,
    private val params: DetailReactionParams
) : ViewModel() {

    companion object

    data class DetailReactionParams(
        val itemId: String?,
        val commentId: String?,
        val reactions: ArrayList<ItemReactionCount>
    )

    /**
     * A null type marks the combined list of all reactions. The var fields let clearUpdateFlags
     * change existing instances in place.
     */
    data class ReactionList(
        val type: ItemReactionEnum?,
        val reactions: List<ReactionDetail> = emptyList(),
        var page: Int = 1,
        var reachedLastPage: Boolean = false,
        var isLoading: Boolean = false,
        val isLoadMore: Boolean = false,
        var error: Throwable? = null,
        var updateUI: Boolean = false
    )

    data class DetailReactionsState(
        val reactionsType: List<ItemReactionCount>,
        val paginationActivated: Boolean,
        val reactions: List<ReactionList>
    )

    // Resets the UI update flag of every reaction list
    fun clearUpdateFlags() {
        /**
         * This mutates the objects already held in the state and assigns no new value, so
         * collectors of state are not notified.
         */
        _state.value.reactions.forEach { it.updateUI = false }
    }

    /**
     * This initializer must stay above the init block, because property initializers and init
     * blocks run in textual order and init reads _state.
     */
    private val _state = MutableStateFlow(
        DetailReactionsState(
            reactionsType = getValidReactionCounts(),
            paginationActivated = isLargeReactionCount(),
            reactions = getValidReactionCounts().map {
                ReactionList(type = it.type)
            }.toMutableList().apply {
                // For example, counts LIKE 3 and LOVE 2 give the lists [null, LIKE, LOVE].
                add(0, (ReactionList(type = null)))
            }
        )
    )

    val state: Flow<DetailReactionsState> = _state;

    init {
        viewModelScope.launch {
            // For example, counts 60 and 30 sum to 90, so one null-type fetch fills every list.
            // Counts 60 and 40 reach 100, so each list is fetched. Those fetches run one after
            // another, because each call suspends until its flow completes.
            if (!_state.value.paginationActivated) {
                fetchReactionsFor(null)
            } else {
                _state.value.reactions.forEach {
                    fetchReactionsFor(it.type)
                }
            }
        }
    }

    fun loadReactions(type: ItemReactionEnum? = null, isLoadMore: Boolean = false) {
        viewModelScope.launch {
            fetchReactionsFor(type, isLoadMore)
        }
    }

    private suspend fun fetchReactionsFor(type: ItemReactionEnum?, isLoadMore: Boolean = false) {

        // A type with no matching list is ignored.
        var reactionList = _state.value.reactions.find { it.type == type } ?: return

        // This skips a request while the list is already loading, and also skips a load-more once
        // the last page has been reached.
        if (reactionList.isLoading || (isLoadMore && reactionList.reachedLastPage)) return

        // A fresh load restarts at page 1 and clears reachedLastPage. A load-more keeps the stored
        // page, which is the next page to request.
        reactionList = reactionList.copy(
            isLoading = true,
            updateUI = true,
            error = null,
            reachedLastPage = if (!isLoadMore) false else reactionList.reachedLastPage,
            page = if (!isLoadMore) 1 else reactionList.page
        )
        // The loading state is published before the request starts.
        updateReactionItem(reactionList)

        // When neither an item id nor a comment id is set, no request is made.
        val flowResponse = createReactionFlow(reactionList) ?: return

        flowResponse.flowOn(Dispatchers.IO)
            .collect { response ->
                when (response) {
                    is Resource.Success -> {
                        //update
                        if (_state.value.paginationActivated) {
                            // The list holds only this page's items, not earlier pages. The page
                            // count advances so the next load-more asks for the following page,
                            // and an empty page marks the end.
                            updateReactionItem(ReactionList(
                                type = type,
                                reactions = response.data.orEmpty(),
                                page = reactionList.page + 1,
                                reachedLastPage = response.data.orEmpty().isEmpty(),
                                isLoading = false,
                                isLoadMore = isLoadMore,
                                updateUI = true
                            ))
                        } else {
                            // The single response is shared out to every list. The null-type list
                            // keeps all items, and each other list keeps the items whose
                            // reactionType matches its type. Setting reachedLastPage to true makes
                            // any later load-more stop at the guard.
                            _state.value = _state.value.let { currentState ->
                                currentState.copy(
                                    reactions = currentState.reactions.map {
                                        it.copy(
                                            page = 1,
                                            reachedLastPage = true,
                                            isLoading = false,
                                            isLoadMore = isLoadMore,
                                            error = null,
                                            updateUI = true,
                                            reactions = response.data.orEmpty().filter { item -> it.type == item.reactionType || it.type == null }
                                        )
                                    }
                                )
                            }
                        }
                    }

                    is Resource.Failure -> {

                        // The page is left unchanged, so a retry requests the same page again.
                        updateReactionItem(
                            reactionList.copy(
                                reactions = emptyList(),
                                isLoading = false,
                                isLoadMore = isLoadMore,
                                error = response.throwable,
                                updateUI = true
                            )
                        )
                    }

                    else -> {}
                }
            }
    }

    /**
     * Precondition: a list with the same type must already exist in the state, because an index of
     * -1 would make set throw.
     */
    private fun updateReactionItem(reactionList: ReactionList) {
        _state.value = _state.value.let { currentState ->
            currentState.copy(
                reactions = currentState.reactions.toMutableList().apply {
                    val index = indexOfFirst { it.type == reactionList.type }
                    set(index, reactionList)
                }
            )
        }
    }

    /**
     * The item id takes precedence over the comment id. The page size is 50 when the total count
     * is large and 100 otherwise.
     */
    private fun createReactionFlow(reactionList: ReactionList): Flow<Resource<List<ReactionDetail>>>? {
        val itemId = params.itemId;
        val commentId = params.commentId;

        return when {
            itemId != null -> {
                reactionUseCase.observeItemReactions(
                    itemId,
                    reactionList.type,
                    reactionList.page,
                    if (isLargeReactionCount()) 50 else 100
                )
            }

            commentId != null -> {
                reactionUseCase.observeCommentReactions(
                    commentId,
                    reactionList.type,
                    reactionList.page,
                    if (isLargeReactionCount()) 50 else 100
                )
            }

            else -> null
        }
    }

    /**
     * Entries with a null type are dropped, which keeps null free to mean the combined list.
     */
    fun getValidReactionCounts() =
        params.reactions.filter { it.type != null }

    fun getReactionsType(): List<ItemReactionCount> =
        _state.value.reactionsType

    /**
     * A total of 100 or more turns on per-type pagination and the smaller page size.
     */
    private fun isLargeReactionCount(): Boolean =
        getValidReactionCounts().sumOf { it.count } >= 100
}
