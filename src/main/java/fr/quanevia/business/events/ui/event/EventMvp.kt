/*
 * Contract the event screen's view implements: showing event details, opening settings, posting,
 * sharing, opening the author profile, reflecting the user's membership state, loading the feed,
 * and loading and cancel prompts.
 */
package fr.quanevia.business.events.ui.event

import fr.quanevia.models.Event

import java.util.Date

interface EventMvp {
    interface View {
        fun displayName(name: String?)
        fun displayPicture(pictureUrl: String?)
        fun displayCreator(creatorName: String)
        fun displayDateCity(happensAt: Date, city: String)
        fun openParameters(event: Event)
        fun createPost(event: Event)
        fun shareEvent(event: Event)
        fun isAdmin()
        fun isMember()
        fun isNotMember()
        fun isBanned()
        fun requestUserInformation()
        fun openAuthorProfile(authorUuid: String?, isBrand: Boolean)
        fun loadFeed(event: Event)
        fun loading()
        fun stopLoading()
        fun askCancel()
        fun finishCancelling()
    }
}
