/*
 * Runs a club feed and records whether the user has joined, which NordeLioModel reads to pick its
 * header. Both joining methods set the flag before init(), so anything init() triggers sees the
 * new value.
 */
package fr.quanevia.business.network.ui.club

import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.business.feed.ui.FeedPresenter
import fr.quanevia.models.Club

class NordeLioPresenter(view: FeedMvp.View,
                        private val club: Club,
                        hasJoined: Boolean = false) : FeedPresenter(view) {

    var hasJoined = hasJoined
        private set

    fun hasJoined() {
        hasJoined = true
        init()
    }

    fun hasNotJoined() {
        hasJoined = false
        init()
    }

    override fun initModel(): FeedMvp.Model {
        return NordeLioModel(this, club)
    }

}
