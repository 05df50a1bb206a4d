/*
 * Wraps baby-name repository calls in cold flows of Resource values, each run on the IO dispatcher
 * and passed through catchResourceErrors. Write actions use suspend functions switched to IO
 * instead. Most flows emit a single success, but suggestions emit loading first. Search adapts a
 * paging stream through ResourceFlow. Config and enabled-state calls run on the caller's thread.
 */
package ralrimex

import androidx.paging.cachedIn
import app.extensions.catchResourceErrors
import app.ralrimex.RalriMexRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfig
import fr.quanevia.tools.ralrimex.domain.model.CreateBabyNameEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Interactor for baby names, running repository calls on the IO dispatcher
 */
class RalriMexInteractor(
    private val ralriMexRepository: RalriMexRepository
) {

    /**
     * Nothing reaches the repository until the flow is collected, and each new collection adds the
     * name again.
     */
    fun createBabyName(createBabyNameEntity: CreateBabyNameEntity) = flow {
        val result = ralriMexRepository.addCustomBabyName(createBabyNameEntity)
        emit(Resource.success(result))
    }.flowOn(Dispatchers.IO).catchResourceErrors()

    /**
     * Trimming means " Ann " and "Ann" send the same query. cachedIn keeps the loaded pages in the
     * caller's scope, so the cache lasts only as long as that scope.
     */
    suspend fun searchRalriMex(config: RalriMexConfig, searchedValue: String, scope: CoroutineScope) =
        ResourceFlow(ralriMexRepository.searchRalriMex(config, searchedValue.trim()).cachedIn(scope)).flowOn(Dispatchers.IO).catchResourceErrors()

    fun getBabyName(babyNameId: String) = flow {
        val babyName = ralriMexRepository.getBabyNameById(babyNameId)
        emit(Resource.success(babyName))
    }.flowOn(Dispatchers.IO).catchResourceErrors()

    fun getConfig(): RalriMexConfig {
        return ralriMexRepository.getRalriMexConfig()
    }

    fun getRalriMex() = flow {
        val ralriMex = ralriMexRepository.getAllRalriMex()
        emit(Resource.success(ralriMex))
    }.flowOn(Dispatchers.IO).catchResourceErrors()

    /**
     * Emits loading, then 500 suggested baby names
     */
    fun getSuggestedRalriMex(ralriMexConfig: RalriMexConfig) = flow {
        emit(Resource.loading())
        // Passes a count of 500 and copies the result into a list before emitting.
        val ralriMex = ralriMexRepository.getSuggestions(ralriMexConfig, 500).toList()
        emit(Resource.success(ralriMex))
    }.flowOn(Dispatchers.IO).catchResourceErrors()

    /**
     * Unlike the flows, failures are thrown straight to the caller.
     */
    suspend fun deleteBabyName(babyNameId: String) = withContext(Dispatchers.IO) {
        ralriMexRepository.deleteCustomBabyName(babyNameId)
    }

    suspend fun updateBabyNameFavorite(babyNameId: String, isFavorite: Boolean) =
        withContext(Dispatchers.IO) {
            ralriMexRepository.setBabyNameFavorite(babyNameId, isFavorite)
        }

    /**
     * Neither this call nor the setter switches dispatcher.
     */
    fun isEnabled() = ralriMexRepository.shouldShowRalriMexSurvey()
    fun setEnabled(enabled: Boolean) = ralriMexRepository.setSurveySuggestionOpened(enabled)

    /**
     * Saves the config and then emits a Unit success once the save returns.
     */
    fun fetchRalriMex(ralriMexConfig: RalriMexConfig) = flow {
        ralriMexRepository.saveRalriMexConfig(ralriMexConfig)
        emit(Resource.success(Unit))
    }.flowOn(Dispatchers.IO).catchResourceErrors()

    /**
     * Each upstream value becomes exactly one success. Loading is never emitted here.
     */
    class ResourceFlow<T>(private val source: Flow<T>) : Flow<Resource<T>> {
        override suspend fun collect(collector: FlowCollector<Resource<T>>) {
            source.collect(ResourceCollector(collector))
        }

        class ResourceCollector<T>(private val collector: FlowCollector<Resource<T>>) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                collector.emit(Resource.success(value))
            }
        }
    }
}
