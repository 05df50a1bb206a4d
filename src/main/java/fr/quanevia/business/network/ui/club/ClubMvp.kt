/*
 * Declares what a club screen must display and do. This covers the club's fields, its feed, and
 * the user's standing as non-member, member, admin or banned. It also covers sharing, posting,
 * parameters, dissolving, loading and opening the author.
 */
package fr.quanevia.business.network.ui.club

import fr.quanevia.models.Club
import java.util.TreeMap

interface ClubMvp {
    interface View {
        fun loadFeed(club: Club)
        fun displayPicture(pictureUrl: String?)
        fun displayName(name: String?)
        fun displayCreatedBy(createdBy: String?)
        fun displayCity(city: String?)
        fun displayPostsCount(posts: Int?)
        fun displayMembers(members: Int?)
        /**
         * A TreeMap keeps the topics sorted by their String keys.
         */
        fun displayTopics(tags: TreeMap<String, String>)
        fun shareClub(club: Club)
        fun createPost(club: Club)
        fun isNotMember()
        fun isMember()
        fun isAdmin()
        fun isBanned()
        fun openParameters(club: Club)
        fun askDissolve()
        fun finishDissolving()
        fun loading()
        fun stopLoading()
        fun openAuthorProfile(authorUuid: String?)
        fun requestUserInformation()
    }
}
