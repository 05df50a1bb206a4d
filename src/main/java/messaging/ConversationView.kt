/*
 * ConversationPresenter calls these to switch the screen between composing, blocked and blocked-by
 * states, to show presence and to drive the picture upload progress.
 */
package messaging

import fr.quanevia.business.messaging.data.Participant
import users.UserStatus

/** What ConversationPresenter shows on the conversation screen. */
interface ConversationView {
    fun showKeyboard()

    fun openPicker()

    fun displayParticipant(participant: Participant?)

    fun displayParticipantBlocked(name: String)

    fun displayBlockedByParticipant(name: String)

    fun displayUnblocked()

    fun displayPresence(user: UserStatus)

    fun showUploadProgress()

    fun updateUploadProgress(percent: Int)

    fun hideUploadProgress()
}
