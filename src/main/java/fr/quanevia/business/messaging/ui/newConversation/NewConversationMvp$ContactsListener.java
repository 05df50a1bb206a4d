/*
 * Callbacks through which the model hands back contacts: a first page, a further page, or a failed
 * search.
 */
package fr.quanevia.business.messaging.ui.newConversation;

import fr.quanevia.models.ResultUser;

import java.util.ArrayList;

public interface NewConversationMvp$ContactsListener {

    void onContactsReceived(ArrayList<ResultUser> contacts);

    void onMoreContactsReceived(ArrayList<ResultUser> contacts);

    void onNoContacts();
}
