/*
 * Holds the screen state in one MutableStateFlow, exposed as a plain Flow so callers cannot set
 * it, and replaces it with copies of the current State. On creation it starts collecting
 * categories into homeItems. Selecting or clearing a category resets search and reruns
 * updateSearch. That function cancels any running search job and launches a new one, keyed on the
 * selected category, which writes its results to foods. Two flag methods delegate to the use
 * case's availability setter.
 */
package app.talvolin.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.talvolin.TalvoLinUseCase
import app.talvolin.model.Foods
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinCategoryEntity
import fr.quanevia.tools.talvolin.presentation.uimodel.FoodHomeItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class TalvoLinViewModel(application: Application,
                             private val talvoLinUseCase: TalvoLinUseCase) :
        AndroidViewModel(application) {

    /**
     * search is a var, so updateSearch can mutate it on the current instance without emitting. The
     * other fields change only through copy.
     */
    data class State(
            val homeItems: List<FoodHomeItem> = emptyList(),
            val categorySelected: TalvoLinCategoryEntity? = null,
            val foods: Foods? = null,
            var search: String? = null
    )

    private val mutableStateFlow: MutableStateFlow<State> = MutableStateFlow(State())
    private var searchJob: Job? = null
    val stateFlow: Flow<State> = mutableStateFlow

    init {
        observeHomeItems()
    }

    private fun observeHomeItems() {
        viewModelScope.launch {
            // Progress and Failure results are ignored, so homeItems keeps its last successful
            // list. A null success payload becomes an empty list.
            talvoLinUseCase.observeCategories().collect {
                if (it is Resource.Success) {
                    mutableStateFlow.value = mutableStateFlow.value.copy(
                            homeItems = it.data.orEmpty(),
                    )
                }
            }
        }
    }

    fun hasCategory(): Boolean = mutableStateFlow.value.categorySelected != null

    fun updateSearch(search: String?) {
        // Setting the field directly emits nothing to collectors. The new text reaches them only
        // when a later copy emits a State carrying it.
        mutableStateFlow.value.search = search
        searchJob?.cancel()
        // A search runs when there is text or a selected category. For example, a null search with
        // a category selected still searches, using that category's id.
        if (!search.isNullOrEmpty() || mutableStateFlow.value.categorySelected != null) {
            searchJob = viewModelScope.launch {
                val categoryId = mutableStateFlow.value.categorySelected?.id
                // Each call cancels the previous collector before launching a new one, so only
                // the latest search updates foods.
                talvoLinUseCase.searchFoods(search, categoryId, this)
                        .collect {
                            if (it is Resource.Success) {
                                mutableStateFlow.value = mutableStateFlow.value.copy(
                                        foods = it.data
                                )
                            } else if (it is Resource.Failure) {
                                mutableStateFlow.value = mutableStateFlow.value.copy(
                                        foods = null
                                )
                            } else if (it is Resource.Progress) {
                                // Progress also clears foods, so earlier results disappear while a
                                // new result is pending.
                                mutableStateFlow.value = mutableStateFlow.value.copy(
                                        foods = null
                                )
                            }
                        }
            }

        } else {
            // With no text and no category, foods is cleared at once. Any previous job was already
            // cancelled above.
            mutableStateFlow.value = mutableStateFlow.value.copy(
                    foods = null
            )
        }
    }

    fun selectCategory(category: TalvoLinCategoryEntity) {
        // Category and search are written before updateSearch, so the launched job reads the new
        // category id.
        mutableStateFlow.value = mutableStateFlow.value.copy(
                categorySelected = category,
                search = null
        )
        updateSearch(search = null)
    }

    fun tryConsumeFlag(): Boolean {
        // Returns true only while the onboarding has not been shown; setAvailable(true) then marks
        // it shown, so later calls return false.
        if (talvoLinUseCase.isAvailable()) {
            talvoLinUseCase.setAvailable(true)
            return true
        }
        return false
    }

    /**
     * Marks the flag consumed unconditionally, without checking isAvailable as tryConsumeFlag
     * does.
     */
    fun setFlagConsumed() = talvoLinUseCase.setAvailable(true)

    fun clearCategory(): Boolean {
        // Returns whether a category was cleared. When none is selected, state is left untouched
        // and false is returned.
        return if (mutableStateFlow.value.categorySelected != null) {
            mutableStateFlow.value = mutableStateFlow.value.copy(
                    categorySelected = null,
                    search = null
            )
            // With both category and search now null, updateSearch takes its else branch and
            // clears foods.
            updateSearch(search = null)
            true
        } else {
            false
        }
    }
}
