package repository

import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives

/** The user's relatives (children, pregnancies): the cached list and the backend calls UserRelativesUseCase makes. */
interface UserRelativeRepository {
    fun getRelatives(): Relatives
    suspend fun fetchRelatives(): Relatives
    suspend fun fetchRelativesPage(page: Int, size: Int): Relatives
    suspend fun fetchRelative(relative: Relative): Relative
    suspend fun fetchRelativeById(id: Long): Relative
    suspend fun fetchRelativeSummary(id: Long): Relative
    suspend fun fetchRelativeDetails(id: Long): Relative
    suspend fun fetchRelativeProfile(relative: Relative): Relative
    suspend fun deleteRelative(relative: Relative)
    suspend fun updateSettings(status: Boolean, id: Long?)
}
