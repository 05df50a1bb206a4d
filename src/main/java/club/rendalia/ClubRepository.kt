/*
 * Wraps an injected remote club client so that reads become cold flows of Resource values and
 * actions such as join, leave, block, unblock and badge marking become asyncRemoteCall tasks on
 * Dispatchers.IO. Most reads pass through flowOnDispatcher, and the two prospect queries emit
 * Progress before their result. observeCombinedClubs joins two of these read flows into one
 * CombinedClubs value. The only state is the client itself, and each flow makes its remote call
 * again every time it is collected.
 */
package club.rendalia

import app.extensions.asyncRemoteCall
import app.extensions.flowOnDispatcher
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Club
import fr.quanevia.models.Clubs
import fr.quanevia.models.Prospect
import fr.quanevia.models.Prospects
import fr.quanevia.models.SimpleClub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * Club repository to retrieve and send user club data through coroutines
 */
class ClubRepository(private val repository: remote.ClubRepository) {

    /**
     * Retrieve the current user Clubs
     */
    fun observeSimpleClubs(): Flow<Resource<List<SimpleClub>>> = flowOnDispatcher(flow {
        emit(
            Resource.success(
                (repository.fetchSimpleClubs())
                    .clubs
                    .orEmpty()
            )
        )
    })

    /**
     * Retrieve club summaries, optionally paged
     */
    fun observeClubSummaries(offset: Int? = null, limit: Int? = null) = flowOnDispatcher(
        flow {
            // Null offset and limit are passed through to the client unchanged, which is how the
            // call stays unpaged by default.
            emit(Resource.success(repository.fetchMyClubs(offset, limit)))
        })

    /**
     * combine emits nothing until both flows have produced a value, then builds a result from the
     * latest value of each.
     */
    fun observeCombinedClubs() = observeClubSummaries()
        .combine(observeSimpleClubs()) { summaries, simple ->
            // Wrap the results of both calls together, keeping each call's error apart
            val clubSuccess = (summaries as? Resource.Success<Clubs>)?.data
            // If the summaries are not a Success, the clubs list is empty rather than null.
            val clubs = clubSuccess?.clubs.orEmpty()
            val clubError = (summaries as? Resource.Failure<Clubs>)?.throwable

            val simpleClubSuccess = (simple as? Resource.Success<List<SimpleClub>>)?.data
            val simpleClubs = simpleClubSuccess.orEmpty()
            val simpleClubError = (simple as? Resource.Failure<List<SimpleClub>>)?.throwable

            // The outer Resource is always a success, even when both calls failed, so callers must
            // check clubError and simpleClubError to detect failures.
            Resource.success(CombinedClubs(clubs, clubError, simpleClubs, simpleClubError))
        }

    /**
     * Retrieve clubs page by page, emitting progress first
     */
    fun observePagedClubs(page: Int): Flow<Resource<Prospects>> = flowOnDispatcher(flow {
        emit(Resource.Progress())
        // The page size is fixed at 20, and only the page index varies.
        emit(Resource.Success(repository.fetchProspects(20, page)))
    })

    fun markBadgeSeen(clubId: String) =
        asyncRemoteCall(Dispatchers.IO) {
            repository.markBadgeSeen(clubId)
        }

    fun unblockUser(clubId: String, toBlockUserId: String) =
        asyncRemoteCall(Dispatchers.IO) {
            repository.unblockMember(clubId, toBlockUserId)
        }

    /**
     * Save each prospect for the given club
     */
    fun saveProspects(prospects: List<Prospect>, clubId: String) =
        flowOnDispatcher(flow {
            // Invitations are sent one after another, so if one call throws, the remaining
            // prospects are skipped and the success value is never emitted.
            prospects.forEach {
                repository.inviteProspect(it, clubId)
            }
            emit(Resource.success(Unit))
        })

    /**
     * Block a user from club
     */
    fun blockUser(clubId: String, toBlockUserId: String) = asyncRemoteCall(Dispatchers.IO) {
        repository.blockMember(clubId, toBlockUserId)
    }

    /**
     * Leave the given club
     */
    fun leaveClub(clubId: String) = asyncRemoteCall(Dispatchers.IO) {
        repository.unsubscribeClub(clubId)
    }

    /**
     * Retrieve club members
     */
    fun observeClubMembers(club: Club, page: Int, pageSize: Int) = flowOnDispatcher(flow {
        // An empty search string is passed to request members without a filter.
        emit(Resource.Success(repository.fetchClubMembers(club, "", page, pageSize)))
    })

    /**
     * Join the given club
     */
    fun joinClub(clubId: String) = asyncRemoteCall(Dispatchers.IO) {
        repository.subscribeClub(clubId)
    }


    /**
     * Retrieve a specific user
     */
    fun observeUser(uuid: String): Flow<Resource<Club>> = flow {
        emit(Resource.success(repository.fetchClubDetails(uuid)))
    }.catch { emit(Resource.error(it)) }

    /**
     * Search for submitted query.
     */
    fun observeSearch(page: Int, search: String): Flow<Resource<Prospects>> = flowOnDispatcher(flow {
        emit(Resource.Progress())
        // This uses the same fixed page size of 20 as observePagedClubs, with the query added.
        emit(Resource.Success(repository.searchProspects(20, page, search)))
    })

    /**
     * Search for a specific user inside the given club.
     */
    fun observeSearchResults(
        club: Club,
        search: String,
        offset: Int,
        limit: Int
    ) = flowOnDispatcher(
        flow {
            // Unlike the member listing above, this call pages by offset and limit rather than by
            // page number and page size.
            emit(
                Resource.Success(
                    repository.searchClubMembers(
                        club,
                        search,
                        offset,
                        limit
                    )
                )
            )
        })
}
