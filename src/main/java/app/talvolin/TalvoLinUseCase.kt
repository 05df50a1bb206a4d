/*
 * Turns repository data into Resource flows for a food category list and a paged food search, and
 * reads and writes the onboarding-shown flag. Both flows run their upstream work on
 * Dispatchers.Default and send failures through catchResourceErrors.
 */
package app.talvolin

import android.content.Context
import androidx.paging.cachedIn
import app.extensions.catchResourceErrors
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinCategoryEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.pregnancy.TalvoLinRepository
import fr.quanevia.tools.talvolin.presentation.uimodel.FoodHomeItem
import resources.R

class TalvoLinUseCase(
    private val context: Context,
    private val talvoLinRepository: TalvoLinRepository
) {

    /**
     * Emits once per collection; with three repository categories the list holds four items,
     * header first.
     */
    fun observeCategories(): Flow<Resource<List<FoodHomeItem>>> = flow {
        val categories = talvoLinRepository.getCategories()
        val items = mutableListOf<FoodHomeItem>()
        // Header entry (id -1) placed ahead of the repository's categories
        items.add(
            FoodHomeItem.FoodAllCategory(
                TalvoLinCategoryEntity(
                    -1, context.getString(R.string.tool_food_allowed),
                    R.drawable.tool_madeforme
                )
            )
        )
        items.addAll(categories.map { FoodHomeItem.FoodCategory(it) })
        emit(Resource.success(items.toList()))
    }.flowOn(Dispatchers.Default).catchResourceErrors()

    fun setAvailable(available: Boolean) {
        talvoLinRepository.setTalvoLinOnboardingShown(available)
    }

    /**
     * cachedIn comes before map, so paging data is cached in the caller's scope and each cached
     * page is then wrapped as a success.
     */
    suspend fun searchFoods(query: String?, skip: Int?, scope: CoroutineScope) =
        talvoLinRepository.searchFoods(query, skip)
            .cachedIn(scope)
            .map { Resource.success(it) }
            .flowOn(Dispatchers.Default)
            .catchResourceErrors()

    /**
     * Reads the same flag that setAvailable writes.
     */
    fun isAvailable() = talvoLinRepository.isTalvoLinOnboardingShown()

}
