/*
 * Holds the search state behind the paged baby-name list. Every search cancels the running
 * collection and starts a new one from the interactor with the current config and text. Each
 * emitted Resource becomes a RalriMexAllState: on Success the entities are mapped to UI models on
 * the IO dispatcher, while Progress and Failure publish no list. An empty search runs at
 * construction. setSearchText only re-searches once a list has loaded, and setConfig re-searches
 * only when the config actually changes. setFavorite edits the published list in place rather than
 * reloading.
 */
package fr.quanevia.tools.ralrimex.presentation.all

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ralrimex.RalriMexInteractor
import app.ralrimex.RalriMexSource
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfig
import fr.quanevia.tools.ralrimex.presentation.model.BabyNameUIModel
import fr.quanevia.tools.ralrimex.presentation.model.toBabyNameUIModel
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RalriMexAllViewModel(private val application: Application, private val ralriMexUseCase: RalriMexInteractor) : ViewModel() {
    data class RalriMexAllState(
        val list: PagingData<BabyNameUIModel>?,
        val filterCount: Int
    )

    private var searchText: String? = null
    private var searchJob: Job? = null
    private var list: PagingData<BabyNameUIModel>? = null
    /**
     * Until the first resource arrives, the state holds no list and a filter count of zero.
     */
    private val stateFlow: MutableStateFlow<RalriMexAllState> = MutableStateFlow(RalriMexAllState(null, 0))
    val state: StateFlow<RalriMexAllState> = stateFlow
    private var config: RalriMexConfig = RalriMexSource.buildConfig()

    init {
        search("")
    }

    fun setConfig(ralriMexConfig: RalriMexConfig) {
        // The equality check keeps an identical config from cancelling and restarting the current
        // search.
        if (config != ralriMexConfig) {
            config = ralriMexConfig
            search(searchText ?: "")
        }
    }

    fun search(searchText: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Each call launches its own collector; the previous search is cancelled so only
            // the latest one publishes.
            ralriMexUseCase.searchRalriMex(config, searchText, this).collect(collector = ::handleResource)
        }
    }

    fun setSearchText(searchText: String?) {
        this.searchText = searchText

        // Searching again only makes sense once a first result has been loaded
        list?.let {
            search(searchText.orEmpty())
        }
    }

    private suspend fun handleResource(resource: Resource<PagingData<BabyNameEntity>>) {
        when (resource) {
            is Resource.Success -> {
                list = withContext(Dispatchers.IO) {
                    resource.data?.map {
                        it.toBabyNameUIModel(application)
                    }
                }
                // The filter count is always measured against a freshly built default config from
                // RalriMexSource rather than a stored one.
                stateFlow.value = RalriMexAllState(list, config.getFilterCount(RalriMexSource.buildConfig()))
            }

            is Resource.Failure -> {
                // Failure and Progress both clear the list while still refreshing the filter
                // count.
                stateFlow.value = RalriMexAllState(null, config.getFilterCount(RalriMexSource.buildConfig()))
            }

            is Resource.Progress -> {
                stateFlow.value = RalriMexAllState(null, config.getFilterCount(RalriMexSource.buildConfig()))
            }

            else -> {}
        }
    }

    /**
     * Only the published state changes here; the stored list is not touched, so the next resource
     * replaces this edit.
     */
    fun setFavorite(babyNameId: String, favorite: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Only the item whose id matches is copied with the new liked value, so setting id
                // "7" to true leaves every other row as it was.
                val newList = state.value.list?.map { babyName ->
                    if (babyName.id == babyNameId)
                        babyName.copy(liked = favorite)
                    else
                        babyName
                }
                stateFlow.value = stateFlow.value.copy(list = newList)
            }
        }
    }
}
