package app.pregnancy

import androidx.paging.PagingData
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinCategoryEntity
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinEntity
import kotlinx.coroutines.flow.Flow

/**
 * The pregnancy food guide's data: the food table decoded from the bundled asset, its categories
 * and the paged search. Written from what TalvoLinRepositoryImpl overrides.
 */
interface TalvoLinRepository {
    suspend fun isCacheReady(): Boolean

    suspend fun getCategories(): List<TalvoLinCategoryEntity>

    fun setTalvoLinOnboardingShown(shown: Boolean)

    fun isTalvoLinOnboardingShown(): Boolean

    suspend fun loadFoods()

    suspend fun searchFoods(query: String?, category: Int?): Flow<PagingData<TalvoLinEntity>>
}
