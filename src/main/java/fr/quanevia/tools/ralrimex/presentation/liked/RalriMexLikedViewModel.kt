/*
 * Keeps the liked-names screen state and a scroll effect for the UI, both fed from
 * RalriMexInteractor flows. Loaded lists arrive through LikedResourceCollector, created names
 * reach addEntity through CreateResultCollector, and refetched names come back through
 * SearchResultCollector. Those collectors and this class all write _state. Each write sets
 * showCreatePoll when more than one name is listed and showEmptyStateLayout when none is. A scroll
 * effect stays set until clearEffect resets it.
 */
package fr.quanevia.tools.ralrimex.presentation.liked

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import fr.quanevia.tools.ralrimex.domain.model.CreateBabyNameEntity
import fr.quanevia.tools.ralrimex.presentation.model.BabyNameUIModel
import fr.quanevia.tools.ralrimex.presentation.model.toBabyNameUIModel
import genders.BabyNameGender
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ralrimex.RalriMexInteractor

class RalriMexLikedViewModel(
    internal val application: Application,
    private val ralriMexUseCase: RalriMexInteractor
) : ViewModel() {

    data class RalriMexLikedState(
        val list: List<BabyNameUIModel>,
        val showCreatePoll: Boolean,
        val showEmptyStateLayout: Boolean
    )

    sealed class LikedEffect {
        object NoEffect: LikedEffect()
        data class ScrollToPosition(val position: Int) : LikedEffect()
    }

    internal val _state = MutableStateFlow(RalriMexLikedState(list = emptyList(), showCreatePoll = false, showEmptyStateLayout = false))
    val state: StateFlow<RalriMexLikedState> = _state

    /**
     * Because this is a StateFlow, an effect equal to the current one is not emitted again, so
     * clearEffect must run between two scrolls to the same position.
     */
    private val _effect = MutableStateFlow<LikedEffect>(LikedEffect.NoEffect)
    val effects: StateFlow<LikedEffect> = _effect

    init {
        // Each emission of getRalriMex replaces the whole state, including names added through
        // addEntity.
        viewModelScope.launch {
            ralriMexUseCase.getRalriMex()
                .collect(LikedResourceCollector(viewModel = this@RalriMexLikedViewModel))
        }
    }

    internal fun addEntity(entity: BabyNameEntity) {
        insertSorted(entity)
    }

    private fun insertSorted(entity: BabyNameEntity) {
        // make sure not to update existing entity
        // but add only new ones
        for (babyNameUIModel in _state.value.list) {
            // A known id returns early, with no state change and no scroll effect.
            if (babyNameUIModel.id == entity.id) return
        }

        val sort = _state.value.list.toMutableList()
        sort.add(entity.toBabyNameUIModel(application))
        // sort by name
        if (sort.size > 1) {
            // Lowercasing makes the order case-insensitive, so "anna" comes before "Bob".
            sort.sortWith { o1: BabyNameUIModel, o2: BabyNameUIModel ->
                val name1: String = o1.name.lowercase()
                val name2: String = o2.name.lowercase()
                compareValues(name1, name2)
            }
        }

        _state.value = _state.value.copy(
            list = sort,
            showCreatePoll = sort.size > 1,
            showEmptyStateLayout = sort.isEmpty()
        )

        // The index is read after sorting: adding "Clara" to [Anna, David] scrolls to position 1.
        val scrollTo = sort.indexOfFirst { it.id == entity.id }
        _effect.value = LikedEffect.ScrollToPosition(scrollTo)
    }

    fun removeLiked(babyNameId: String, newLikedBabyName: Boolean) {
        val list = _state.value.list.toMutableList()
        list.removeIf { it.id == babyNameId }

        // With newLikedBabyName, the entry is fetched again and SearchResultCollector re-adds it
        // to the shortened copy. Until a success arrives, the state still shows the old list.
        if (newLikedBabyName) viewModelScope.launch {
            ralriMexUseCase.getBabyName(babyNameId)
                .collect(SearchResultCollector(this@RalriMexLikedViewModel, list))
        } else _state.value = _state.value.copy(list = list,
            showCreatePoll = list.size > 1,
            showEmptyStateLayout = list.isEmpty())
    }

    fun createBabyName(name: String) {
        viewModelScope.launch {
            // Blank names and one-character names make no create request.
            if (!name.isBlank() && name.length > 1) ralriMexUseCase.createBabyName(
                CreateBabyNameEntity(name, "baby_names_added_by_me", BabyNameGender.BOTH, true)
            ).collect(CreateResultCollector(viewModel = this@RalriMexLikedViewModel))
        }
    }

    fun clearEffect() {
        _effect.value = LikedEffect.NoEffect
    }
}
