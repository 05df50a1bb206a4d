package app.maternity2

import app.content.domain.ClubRepository
import app.extensions.handleErrors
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
     * handleErrors().
     */
    fun loadClub(
        clubId: String,
        option: String?,
        trackingFrom: String,
    ) = flow {
        // On passe le resource en loading
        emit(Resource.loading())

        // On récupère les données du club
        val clubPosts = repository.loadContentFeedPage(clubId, option, trackingFrom)

        // On retourne le résultat
        emit(Resource.Success(clubPosts))

    }.handleErrors()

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
        val clubPosts = repository.loadContentFeed(clubId, search, option, trackingFrom)

        // On retourne le résultat
        emit(Resource.Success(clubPosts))

    }.handleErrors()
}
