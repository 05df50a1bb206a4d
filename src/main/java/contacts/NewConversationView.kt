package contacts

import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.models.ResultUser

/**
 * The new conversation screen as its presenter drives it
 * (fr.quanevia.messaging.presentation.newConversation.NewConversationPresenter): the users to
 * write to, a page at a time, and the conversation to open once one is chosen.
 */
interface NewConversationView {
    fun showContacts(contacts: ArrayList<ResultUser>)

    fun appendContacts(contacts: ArrayList<ResultUser>)

    fun openConversation(conversation: Conversation)

    /** The search field was emptied. */
    fun onClear()

    /** A further page is being asked; a screen without a loading row shows nothing more. */
    fun showLoadingMore() {}
}
