package discover

import repository.UserRepository
import extensions.wrapSafely
import fr.quanevia.common.model.Resource
import fr.quanevia.models.ResultUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserSearchUseCase(
    private val repository: UserRepository,
) {

    companion object {
        private const val MAX_RESULTS = 20
    }

    fun searchUser(username: String) : Flow<Resource<ResultUser?>> =
        flow {
            // Only the first page of up to 20 results is checked, so a match beyond it is missed.
            val userList = repository.searchUsers(username,1,MAX_RESULTS)
            // Case-insensitive exact match; emits null content when no username matches.
            val user = userList.firstOrNull { it.username.equals(username,true) }
            emit(Resource.content(user))
        }.wrapSafely()
}
