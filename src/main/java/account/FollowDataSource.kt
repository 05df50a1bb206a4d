package account

import repository.UserRelationRepository
import app.extensions.asyncRemoteCall
import app.extensions.handleErrors
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import fr.quanevia.models.DemandUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The one-shot actions run through asyncRemoteCall on the IO dispatcher and catch every Exception,
 * so callers never see their failures. The other calls (acceptDemand, rejectDemand, blockUser,
 * unblockUser, cancelFollowRequest, setFollowing, the ...Flow variants, the load and search calls)
 * instead return flows wrapped in handleErrors, which report results as Resource values.
 */
class FollowDataSource(private val followRepository: UserRelationRepository) {

    /**
     * The flow is cold, so the repository call runs only when the flow is collected, and again on
     * each new collection. No loading value is emitted first, so a collector sees only the success
     * value or whatever handleErrors reports on failure.
     */
    fun acceptDemand(demand: DemandUser) = handleErrors(flow {
        followRepository.acceptDemand(demand)
        emit(Resource.success(Unit))
    })

    /**
     * The try/catch swallows any Exception from the repository, so the caller cannot tell whether
     * the unfollow reached the server.
     */
    fun unfollowUser(userId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.unfollowUser(userId)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    fun blockUser(userId: String) = handleErrors(flow {
        followRepository.blockUser(userId)
        emit(Resource.success(Unit))
    })

    fun blockFromClub(authorId: String, clubId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.blockFromClub(authorId, clubId)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    /**
     * Loading is emitted before the request so a screen can show progress. flowOn moves both the
     * loading emission and the repository call onto the IO dispatcher, while collection stays on
     * the caller's dispatcher.
     */
    fun cancelFollowRequest(userId: String) = handleErrors(flow {
        emit(Resource.loading())
        followRepository.cancelFollowRequest(userId)
        emit(Resource.success(Unit))
    }.flowOn(Dispatchers.IO))

    fun rejectDemand(demand: DemandUser) = handleErrors(flow {
        followRepository.rejectDemand(demand)
        emit(Resource.success(Unit))
    })

    fun hidePost(postId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.unfollowPost(postId)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    /**
     * The isNotificationAllowed flag goes to the repository unchanged. The one-argument followUser
     * further down always passes true instead.
     */
    fun followUser(userId: String, isNotificationAllowed: Boolean) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.followUser(userId, isNotificationAllowed)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    /**
     * Makes the same repository call as the two-argument followUser, but as a flow, so the caller
     * learns the outcome. No loading value is emitted first.
     */
    fun setFollowing(userId: String, isNotificationAllowed: Boolean) = handleErrors(flow {
        followRepository.followUser(userId, isNotificationAllowed)
        emit(Resource.success(Unit))
    }.flowOn(Dispatchers.IO))

    /**
     * Emits loading, then a single success carrying the page that getFollowers returns for that
     * user. The page number goes to the repository unchanged.
     */
    fun loadFollowers(userId: String, page: Int) = handleErrors(
        flow {
            emit(Resource.loading())
            emit(Resource.success(followRepository.getFollowers(userId, page)))
        }
    )

    fun loadFollowings(userId: String, page: Int) = handleErrors(
        flow {
            emit(Resource.loading())
            emit(Resource.success(followRepository.getFollowings(userId, page)))
        }
    )

    fun loadDemands(page: Int) = handleErrors(
        flow {
            emit(Resource.loading())
            emit(Resource.success(followRepository.getDemands(page)))
        }
    )

    fun removeFollower(userId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.removeFollower(userId)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    /**
     * The search text and page are passed through as given. Whatever the repository returns,
     * including an empty result, arrives as a success value.
     */
    fun searchFollowers(userId: String, search: String, page: Int) = handleErrors(
        flow {
            emit(Resource.loading())
            emit(Resource.success(followRepository.searchFollowers(userId, search, page)))
        }
    )

    fun searchFollowing(userId: String, search: String, page: Int) = handleErrors(
        flow {
            emit(Resource.loading())
            emit(Resource.success(followRepository.searchFollowings(userId, search, page)))
        }
    )

    fun sendFollowRequest(userId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.sendFollowRequest(userId)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    /**
     * Flow counterpart of sendFollowRequest: it emits loading, runs the request on IO, then emits
     * success. A failure therefore reaches the collector instead of being dropped.
     */
    fun sendFollowRequestFlow(userId: String) = handleErrors(flow {
        emit(Resource.loading())
        followRepository.sendFollowRequest(userId)
        emit(Resource.success(Unit))
    }.flowOn(Dispatchers.IO))

    fun unblockUser(userId: String) = handleErrors(flow {
        followRepository.unblockUser(userId)
        emit(Resource.success(Unit))
    })

    fun reportPost(postId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.followPost(postId)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    /**
     * Makes the same unfollowUser repository call as unfollowUser above, with failures ignored the
     * same way.
     */
    fun stopFollowing(userId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.unfollowUser(userId)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    /**
     * Flow counterpart of unfollowUser. With no loading value, a collector gets either a single
     * success or the failure result from handleErrors.
     */
    fun unfollowUserFlow(userId: String) = handleErrors(flow {
        followRepository.unfollowUser(userId)
        emit(Resource.success(Unit))
    }.flowOn(Dispatchers.IO))

    /**
     * Calls the repository with isNotificationAllowed set to true for every follow made through
     * this overload.
     */
    fun followUser(userId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.followUser(userId, true)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    fun followPost(postId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.followPost(postId)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    fun unfollowPost(postId: String) = asyncRemoteCall(Dispatchers.IO) {
        try {
            followRepository.unfollowPost(postId)
        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    fun loadBlockedUsers(page: Int) = handleErrors(
        flow {
            emit(Resource.loading())
            val blockedUsers = followRepository.getBlockedUsers(page)
            // onEach changes the User objects in place, and the list it returns is discarded, so
            // the emitted list holds the same objects now marked BLOCKED. For a page of three
            // users, all three arrive as BLOCKED whatever status the repository gave them.
            blockedUsers.onEach { it.status = User.Status.BLOCKED }
            emit(Resource.success(blockedUsers))
        }
    )
}
