package repository

import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives

/**
 * The user's relatives (children, pregnancies) and the pregnancy stages the backend works out from a date,
 * under the names app.maternity.MaternityStageRepository gives them; account.UserRelativesUseCase calls them.
 */
interface UserRelativeRepository {
    /** PUT me with is_trying and trying_date (epoch seconds, or null). */
    suspend fun setTrying(isTrying: Boolean, trying: Long?)
    /** GET pregnancy_data by last_period_date (epoch millis). */
    suspend fun getStagesAt(timestamp: Long): List<MaternityStageEntity>
    /** GET pregnancy_data by completed_weeks and completed_days_of_week. */
    suspend fun getStagesPage(page: Int, size: Int): List<MaternityStageEntity>
    /** GET pregnancy_data by conception_date (epoch millis). */
    suspend fun getStagesFrom(timestamp: Long): List<MaternityStageEntity>
    /** The cached list, or null. */
    fun getRelatives(): Relatives?
    /** DELETE relatives/{id}. */
    suspend fun deleteRelative(relative: Relative)
    /** GET pregnancy_data by birth_date (the due date, epoch millis). */
    suspend fun getStagesUntil(timestamp: Long): List<MaternityStageEntity>
    /** PUT relatives/{id}. */
    suspend fun updateRelative(relative: Relative): Relative
    /** POST relatives. */
    suspend fun declareRelative(relative: Relative): Relative
    /** GET relatives, which refreshes the cache. */
    suspend fun fetchRelatives(): Relatives
    /** The cached list when it holds any relative, else [fetchRelatives]. */
    suspend fun loadRelatives(): Relatives?
}
