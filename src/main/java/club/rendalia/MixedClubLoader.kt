/*
 * Wraps two repository fetches as flows that first emit a progress resource and then a success
 * holding the fetched content list or simple club list, each passed through mapErrorsToResource.
 */
package club.rendalia

import remote.ClubRepository
import app.extensions.mapErrorsToResource
import app.feed.item.ContentListEntity
import fr.quanevia.common.model.Resource
import fr.quanevia.models.SimpleClubList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MixedClubLoader(private val mixedClubRepository: ClubRepository) {

    fun loadClub(from: String): Flow<Resource<ContentListEntity>> {
        return flow<Resource<ContentListEntity>> {
            // Progress is emitted before the suspending fetch, so collectors can show loading
            // first.
            emit(Resource.createProgress())
            emit(Resource.createSuccess(mixedClubRepository.fetchContentList(from)))
        }.mapErrorsToResource()
    }

    fun loadMyClubs(): Flow<Resource<SimpleClubList>> {
        val myClubsLoadingRecommended = flow<Resource<SimpleClubList>> {
            emit(Resource.createProgress())
            emit(Resource.createSuccess(mixedClubRepository.fetchSimpleClubs()))
        }

        return myClubsLoadingRecommended
            .mapErrorsToResource()
    }
}
