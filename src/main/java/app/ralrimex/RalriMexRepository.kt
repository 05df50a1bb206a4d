package app.ralrimex

import androidx.paging.PagingData
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import fr.quanevia.tools.ralrimex.domain.model.CreateBabyNameEntity
import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfig
import kotlinx.coroutines.flow.Flow

/**
 * The baby names: the catalog decoded from the bundled asset, the names the user adds, likes,
 * filters and suggestions. Written from what RalriMexRepositoryImpl overrides.
 */
interface RalriMexRepository {
    suspend fun isDataReady(): Boolean

    suspend fun getBabyNameById(id: String): BabyNameEntity

    suspend fun deleteCustomBabyName(id: String)

    suspend fun saveRalriMexConfig(config: RalriMexConfig)

    fun getRalriMexConfig(): RalriMexConfig

    suspend fun searchRalriMex(config: RalriMexConfig, search: String): Flow<PagingData<BabyNameEntity>>

    suspend fun getSuggestions(config: RalriMexConfig, count: Int): List<BabyNameEntity>

    fun shouldShowRalriMexSurvey(): Boolean

    suspend fun addCustomBabyName(createBabyNameEntity: CreateBabyNameEntity): BabyNameEntity

    suspend fun loadRalriMex()

    fun setSurveySuggestionOpened(opened: Boolean)

    suspend fun getAllRalriMex(): List<BabyNameEntity>

    suspend fun setBabyNameFavorite(id: String, favorite: Boolean)
}
