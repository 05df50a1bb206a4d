/*
 * Searches members by name and emits the one whose username equals the query, ignoring case, as a
 * single success resource.
 */
package discover

import search.SearchRepository
import app.extensions.mapErrorsToResource
import fr.quanevia.common.model.Resource
import fr.quanevia.models.ResultUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserSearchUseCase(
    private val repository: SearchRepository,
) {

    companion object {
        private const val MAX_RESULTS = 20
    }

    fun searchUser(username: String) : Flow<Resource<ResultUser?>> =
        flow<Resource<ResultUser?>> {
            // Unlike InsightsUseCase, no loading state is emitted before this call.
            val userList = repository.searchMembers(username, MAX_RESULTS, 1)
            // Partial matches are dropped: the query "ann" accepts "Ann" but not "anna", and when
            // nothing matches, success(null) is emitted.
            val user = userList.firstOrNull { it.username.equals(username,true) }
            emit(Resource.success(user))
        }.mapErrorsToResource()
}
