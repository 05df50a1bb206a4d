package repository

import fr.quanevia.common.data.model.response.User
import fr.quanevia.models.DemandUser
import fr.quanevia.models.PendingDemandsCount
import fr.quanevia.models.UserFollow

/**
 * The follow, block and follow-request calls of the backend (app.api.UserRelationApi), each named
 * for the request app.maternity.UserRelationRepositoryImpl sends; account.FollowDataSource and
 * NotificationFeedRepository call them. Each line names the endpoint the implementation hits.
 */
interface UserRelationRepository {
    /** POST posts/{id}/follow: subscribes the current user to a post's new comments. */
    suspend fun followPost(postId: String)
    /** DELETE posts/{id}/follow. */
    suspend fun unfollowPost(postId: String)
    /** GET users/{id}/demands_count: the number of follow demands waiting for [userId]. */
    suspend fun getDemandsCount(userId: String): PendingDemandsCount
    /** GET users/{id}/followers/search. */
    suspend fun searchFollowers(userId: String, query: String?, page: Int): ArrayList<UserFollow>
    /** GET users/{id}/followings/search. */
    suspend fun searchFollowings(userId: String, query: String?, page: Int): ArrayList<UserFollow>
    /** GET users/{id}/followings: a page of the users the user follows. */
    suspend fun getFollowings(userId: String, page: Int): ArrayList<UserFollow>
    /** POST follow/subscribe. */
    suspend fun followUser(userId: String, isNotificationAllowed: Boolean)
    /** DELETE blocks/subscribe: unblocks the user. */
    suspend fun unblockUser(userId: String)
    /** POST demands: asks a private user to be followed. */
    suspend fun sendFollowRequest(userId: String)
    /** POST blocks/subscribe. */
    suspend fun blockUser(userId: String)
    /** GET users/{id}/followers: a page of the user's followers. */
    suspend fun getFollowers(userId: String, page: Int): ArrayList<UserFollow>
    /** PUT demands/{id} with the rejected status. */
    suspend fun rejectDemand(user: DemandUser)
    /** DELETE follow/subscribe: unfollows the user. */
    suspend fun unfollowUser(userId: String)
    /** PUT demands/{id} with the accepted status. */
    suspend fun acceptDemand(user: DemandUser)
    /** GET users/{id}/demands: a page of the current user's follow requests. */
    suspend fun getDemands(page: Int): ArrayList<DemandUser>
    /** GET users/{id}/blocked. */
    suspend fun getBlockedUsers(page: Int): List<User>
    /** DELETE demands: withdraws the current user's follow request. */
    suspend fun cancelFollowRequest(userId: String)
    /** POST clubs/{id}/block. */
    suspend fun blockFromClub(blockedId: String, clubId: String)
    /** DELETE follower: removes the user from the current user's followers. */
    suspend fun removeFollower(userId: String)
}
