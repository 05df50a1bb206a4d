package app.maternity2

import app.extensions.asResource
import app.repository.ClubRepository
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow

/**
 * Each call returns a cold flow, so the repository is queried again on every collection.
 */
class ClubResourceFlow(
    private val repository: ClubRepository
) {

    /**
     * Emits loading, then Success with the repository result. Failure handling is left to
     * asResource().
     */
    fun loadClub(
        clubId: String,
        option: String?,
        trackingFrom: String,
    ) = flow {
        // On passe le resource en loading
        emit(Resource.loading())

        // On récupère les données du club
        val clubPosts = repository.loadClub(clubId, option, trackingFrom)

        // On retourne le résultat
        emit(Resource.Success(clubPosts))

    }.asResource()

    /**
     * Same sequence as loadClub, with the search text passed through to the repository.
     */
    fun searchClub(
        clubId: String,
        search: String,
        option: String?,
        trackingFrom: String
    ) = flow {
        // On passe le resource en loading
        emit(Resource.loading())

        // On récupère les données du club
        val clubPosts = repository.searchClub(clubId, search, option, trackingFrom)

        // On retourne le résultat
        emit(Resource.Success(clubPosts))

    }.asResource()
}
