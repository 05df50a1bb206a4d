/*
 * Forwards follow, block and follow-request actions to the relation API, sending the other user's
 * id in a map keyed by OTHER_USER_ID. Follow, unfollow and follower removal then mirror the change
 * in the user repository. That local update runs only after the remote call returns, so a service
 * exception skips it. Paged follower, following and blocked-user lists share PAGE_SIZE. Demands
 * and blocked users take the current user's id from the user repository instead of a parameter.
 */
package app.maternity

import repository.UserRelationRepository
import app.api.UserRelationApi
import app.userdata.UserRepository
import com.google.common.collect.ImmutableMap
import fr.quanevia.analytics.trackers.BlockMomTracker
import fr.quanevia.analytics.trackers.FollowMomTracker
import fr.quanevia.common.data.model.response.User
import fr.quanevia.models.DemandUser
import fr.quanevia.models.PendingDemandsCount
import fr.quanevia.models.UserFollow

class UserRelationRepositoryImpl(
    private val service: UserRelationApi,
    private val userRepository: UserRepository,
) : UserRelationRepository {

    override suspend fun followPost(postId: String) {
        service.followPost(postId)
    }

    override suspend fun unfollowPost(postId: String) {
        service.unfollowPost(postId)
    }

    /**
     * Returns the number of follow demands pending for the user.
     */
    override suspend fun getDemandsCount(userId: String): PendingDemandsCount {
        return service.getDemandsCount(userId)
    }

    override suspend fun searchFollowers(userId: String, query: String?, page: Int): ArrayList<UserFollow> {
        // The page index passes through unchanged with a fixed size of 15, and only the users list
        // of the response is returned.
        return service.searchFollowers(userId, query, PAGE_SIZE, page).users
    }

    override suspend fun searchFollowings(userId: String, query: String?, page: Int): ArrayList<UserFollow> {
        return service.searchFollowings(userId, query, PAGE_SIZE, page).users
    }

    override suspend fun getFollowings(userId: String, page: Int): ArrayList<UserFollow> {
        return service.getFollowings(userId, PAGE_SIZE, page).users
    }

    override suspend fun followUser(userId: String, isNotificationAllowed: Boolean) {
        // A FollowMomTracker is created only when isNotificationAllowed is false; no tracker is
        // created on the true path.
        if (!isNotificationAllowed) FollowMomTracker(momUuid = userId, from = null)
        service.subscribeFollow(ImmutableMap.of(OTHER_USER_ID, userId))
        // Recorded locally only once the remote subscription has returned without throwing.
        userRepository.followUser(userId)
    }

    /**
     * Sends the user to the unblock endpoint; nothing local is changed.
     */
    override suspend fun unblockUser(userId: String) {
        service.unblockUsers(mapOf(OTHER_USER_ID to userId))
    }

    override suspend fun sendFollowRequest(userId: String) {
        FollowMomTracker(momUuid = userId)
        service.createDemand(mapOf(OTHER_USER_ID to userId))
    }

    override suspend fun blockUser(userId: String) {
        BlockMomTracker(from = userId)
        service.subscribeBlocks(mapOf(OTHER_USER_ID to userId))
    }

    override suspend fun getFollowers(userId: String, page: Int): ArrayList<UserFollow> {
        return service.getFollowers(userId, PAGE_SIZE, page).users
    }

    /**
     * Rejecting and accepting share updateDemand, keyed by the demand user's id, and differ only
     * in the status value sent.
     */
    override suspend fun rejectDemand(user: DemandUser) {
        service.updateDemand(
            user.id,
            mapOf(
                STATUS to DemandUser.DemandStatus.REJECTED.value
            )
        )
    }

    override suspend fun unfollowUser(userId: String) {
        service.unsubscribeFollow(ImmutableMap.of(OTHER_USER_ID, userId))
        userRepository.unfollowUser(userId)
    }

    override suspend fun acceptDemand(user: DemandUser) {
        service.updateDemand(
            user.id,
            mapOf(
                STATUS to DemandUser.DemandStatus.ACCEPTED.value
            )
        )
    }

    override suspend fun getDemands(page: Int): ArrayList<DemandUser> {
        val userId = userRepository.getUser()?.uid
        // This call asks for 100 demands per page rather than PAGE_SIZE. userId is null when no
        // user is stored, and it is passed on as is.
        return service.getDemands(userId, page, 100).demands
    }

    override suspend fun getBlockedUsers(page: Int): List<User> {
        val userId = userRepository.getUser()?.uid
        // A null users list in the response becomes an empty list, so callers never get null.
        return service.getBlockedUsers(userId, PAGE_SIZE, page).users ?: emptyList()
    }

    /**
     * Deletes the current user's demand to the user, withdrawing the follow request.
     */
    override suspend fun cancelFollowRequest(userId: String) {
        service.deleteDemand(mapOf(OTHER_USER_ID to userId))
    }

    override suspend fun blockFromClub(blockedId: String, clubId: String) {
        val map = HashMap<String, String>()
        map[BLOCKED_ID] = blockedId
        map[ID] = clubId
        // The club id is sent twice, as the call's first argument and again in the body under ID.
        service.blockClub(clubId, map)
    }

    override suspend fun removeFollower(userId: String) {
        service.deleteFollower(mapOf(OTHER_USER_ID to userId))
        // The local follower list changes only after the remote deletion returns.
        userRepository.removeFollower(userId)
    }

    private companion object {
        const val PAGE_SIZE = 15
        const val OTHER_USER_ID = "other_user_id"
        const val STATUS = "status"
        const val BLOCKED_ID = "blocked_id"
        const val ID = "id"
    }
}
