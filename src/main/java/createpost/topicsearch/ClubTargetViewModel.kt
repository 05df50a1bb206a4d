/*
 * Loads, page by page, the clubs a post can target, and exposes them together with a selected
 * target. The paging fields in uiState's Targets value are vars changed in place, which emits
 * nothing; only the copy calls publish a new state to collectors. Loading starts at construction,
 * loadMore calls append further pages, and selectTarget only updates selectionFlow.
 */
package createpost.topicsearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import club.rendalia.ClubRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.models.SimpleClub
import fr.quanevia.post.domain.model.PostType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import targets.TargetViewItem

class ClubTargetViewModel(private val clubUseCase: ClubRepository, defaultTarget: PostType?, club: SimpleClub?): ViewModel() {
    companion object {}

    data class Targets(
        val defaultClub: SimpleClub? = null,
        val defaultTarget: PostType? = null,
        val items: List<TargetViewItem> = listOf(),
        var reachedLastClubPage: Boolean = false,
        var clubPage: Int = 1,
        var isLoading: Boolean = false
    )

    sealed class SelectionState {
        object Empty: SelectionState()
        class Selected(val target: PostType): SelectionState()
    }

    val uiState = MutableStateFlow(Targets(club, defaultTarget, TargetViewItem.buildItems(defaultTarget)))
    val selectionFlow = MutableStateFlow<SelectionState>(SelectionState.Empty)

    init {
        loadClubs()
    }

    fun selectTarget(target: PostType) {
        selectionFlow.value = SelectionState.Selected(target)
    }

    fun loadClubs(loadMore: Boolean = false) {
        // The flag is set synchronously before the coroutine starts, so a second call made right
        // away is dropped.
        if(uiState.value.isLoading)
            return

        uiState.value.isLoading = true

        viewModelScope.launch {
            // A fresh load starts again from the first page
            if(!loadMore)
            {
                uiState.value.reachedLastClubPage = false
                uiState.value.clubPage = 1
            }

            if(uiState.value.reachedLastClubPage) {
                uiState.value.isLoading = false
                return@launch
            }

            // A Loading placeholder row is shown while the request runs; each emission from the
            // flow strips it out again before adding clubs.
            uiState.value = uiState.value.copy(items = uiState.value.items.toMutableList().also {
                it.add(TargetViewItem.Loading)
            })

            clubUseCase.observeClubSummaries(100, uiState.value.clubPage).flowOn(Dispatchers.IO).collect {
                val items = uiState.value.items.filterNot { item -> item is TargetViewItem.Loading }.toMutableList()

                if(it is Resource.Success) {
                    // Each Success advances clubPage, so the next loadMore call asks for the
                    // following page, for example page 1 then page 2.
                    uiState.value.clubPage++

                    it.data?.clubs?.takeIf { clubs -> clubs.isNotEmpty() }?.also { clubs ->
                        items.addAll(TargetViewItem.appendClubs(clubs.map { it.toSimpleClub() }, uiState.value.defaultClub))

                        uiState.value.reachedLastClubPage = uiState.value.reachedLastClubPage
                    }
                                     ?: run {
                                         // A success with null data or an empty club list marks
                                         // the last page, so later loadMore calls return without
                                         // requesting.
                                         uiState.value.reachedLastClubPage = true
                                     }
                }

                // Every emission, success or not, clears isLoading and publishes the items without
                // the placeholder, which lets the next load run.
                uiState.value = uiState.value.copy(items = items, isLoading = false)
            }
        }
    }
}
