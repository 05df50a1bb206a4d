/*
 * Serves a food table kept in a DAO: it reports whether the table is ready, refills it from a
 * bundled asset and pages search results by region. loadFoods stores FOOD_TABLE_VERSION in
 * preferences, and isCacheReady compares the stored value against it, so raising the constant
 * makes isCacheReady return false until loadFoods runs again.
 */
package fr.quanevia.tools.talvolin.data.repository

import android.app.Application
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.extensions.FileDecryptor
import app.extensions.ZipExtractor
import app.talvolin.dao.TalvoLinDao
import app.pregnancy.TalvoLinRepository
import fr.quanevia.common.model.isFrance
import fr.quanevia.tools.talvolin.data.entity.TalvoLin
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinCategoryEntity
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinEntity
import fr.quanevia.utils.AppPreferences
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class TalvoLinRepositoryImpl(
    private val application: Application,
    private val dao: TalvoLinDao
) : TalvoLinRepository {
    companion object {
        /**
         * Written to preferences by loadFoods after the old rows are cleared.
         */
        private const val FOOD_TABLE_VERSION = 6
    }

    override suspend fun isCacheReady(): Boolean {
        // Both checks must hold, so a filled table at a stale stored version still counts as not
        // ready.
        return dao.count() > 0 && AppPreferences.getTalvoLinTableVersion() == FOOD_TABLE_VERSION
    }

    override suspend fun getCategories(): List<TalvoLinCategoryEntity> =
        dao.getCategories().mapNotNull {
            // The name comes from categoryFr or categoryUs depending on isFrance, and a category
            // whose name is empty for that region is dropped, so a row with an empty categoryFr is
            // skipped under France.
            TalvoLinCategoryEntity(
                it.categoryId,
                    (if (isFrance)
                        it.categoryFr.takeIf { cat -> cat.isNotEmpty() }
                    else
                        it.categoryUs.takeIf { cat -> cat.isNotEmpty() })
                        ?: return@mapNotNull null
            )
        }

    override fun setTalvoLinOnboardingShown(shown: Boolean) {
        AppPreferences.isTalvoLinOnboardingShown(shown)
    }

    override fun isTalvoLinOnboardingShown() =
        !AppPreferences.isTalvoLinOnboardingShown()

    // Decodes the bundled food asset in two steps and replaces the table content with it.
    override suspend fun loadFoods() {
        val dir = application.filesDir.absolutePath
        // The first step writes a decoded file into filesDir, and that file is then unzipped on
        // the IO dispatcher.
        val encryptedFile = FileDecryptor.decrypt(application.assets.open("encrypted_food"), dir, "food")
        val file = withContext(Dispatchers.IO) {
            ZipExtractor.unzipToFile(encryptedFile.inputStream(), dir, "food")
        }
        // The anonymous TypeToken keeps the element type TalvoLin, which Gson needs in order to
        // build a typed list.
        val jsonList = Gson().fromJson<List<TalvoLin>>(
            file.readText(),
            object : TypeToken<List<TalvoLin>>() {}.type
        )
        // Clearing first keeps rows from an earlier table version from staying next to the new
        // ones.
        dao.deleteAll()
        AppPreferences.setTalvoLinTableVersion(FOOD_TABLE_VERSION)
        dao.insertAll(jsonList)
        // Both intermediate files are removed only after the insert has finished.
        file.delete()
        encryptedFile.delete()
    }

    /**
     * The pager calls the factory again on each invalidation, so isFrance is read again each time.
     * A null query becomes "", and a null or negative category such as -1 means no category
     * filter.
     */
    override suspend fun searchFoods(
        query: String?,
        category: Int?
    ): Flow<PagingData<TalvoLinEntity>> = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            val frenchLocale = isFrance
            if (frenchLocale) {
                if (category != null && category >= 0)
                    dao.searchFrByCategory(query.orEmpty(), category)
                else
                    dao.searchFr(query.orEmpty())
            } else {
                if (category != null && category >= 0)
                    dao.searchUsByCategory(query.orEmpty(), category)
                else
                    dao.searchUs(query.orEmpty())
            }
        }
    ).flow.map { pagingData: PagingData<TalvoLin> ->
        pagingData.map { it.toEntity(application) }
    }
}
