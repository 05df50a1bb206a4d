package repository

import fr.quanevia.common.data.model.response.User
import fr.quanevia.models.DemandUser
import fr.quanevia.models.PendingDemandsCount
import fr.quanevia.models.UserFollow

/**
 * The follow, block and follow-request calls of the backend, as account.FollowDataSource uses
 * them (written from that caller; the names are its own).
 */
interface UserRelationRepository {
    /** Accepts a follow request. */
    suspend fun observeDemand(demand: DemandUser)
    /** Refuses a follow request. */
    suspend fun observeDemandFollowers(demand: DemandUser)
    suspend fun unfollowUser(userId: String)
    suspend fun removeFromClub(authorId: String, clubId: String)
    suspend fun observeFollowing(userId: String)
    suspend fun hidePost(postId: String)
    suspend fun setUserBlocked(userId: String, block: Boolean)
    /** A page of the user's followers. */
    suspend fun loadUserPage(userId: String, page: Int): ArrayList<UserFollow>
    /** A page of the users the user follows. */
    suspend fun loadUserFeed(userId: String, page: Int): ArrayList<UserFollow>
    /** A page of the current user's follow requests. */
    suspend fun observeCount(page: Int): ArrayList<DemandUser>
    suspend fun blockUser(userId: String)
    suspend fun searchFollowers(userId: String, search: String, page: Int): ArrayList<UserFollow>
    suspend fun searchFollowing(userId: String, search: String, page: Int): ArrayList<UserFollow>
    suspend fun unblockUser(userId: String)
    suspend fun observeFollowStatus(userId: String)
    suspend fun reportPost(postId: String)
    suspend fun reportUser(userId: String)
    suspend fun loadBlockedUsers(page: Int): List<User>
    suspend fun followUser(userId: String)
    /** Subscribes the current user to a post's new comments. */
    suspend fun followPost(postId: String)
    suspend fun unfollowPost(postId: String)
    /** The number of follow demands waiting for [userId] (NotificationFeedRepository's demands row). */
    suspend fun fetchPendingDemandsCount(userId: String): PendingDemandsCount
}
