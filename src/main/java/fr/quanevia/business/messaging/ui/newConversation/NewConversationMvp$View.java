/*
 * Operations the presenter calls on the new-conversation screen: show a first or further page of
 * contacts, show loading, prompt for the user's own first name and username, and open the
 * resulting conversation.
 */
package fr.quanevia.business.messaging.ui.newConversation;

import fr.quanevia.business.messaging.data.Conversation;
import fr.quanevia.models.ResultUser;

import java.util.ArrayList;

public interface NewConversationMvp$View {

    void onContactsReceived(ArrayList<ResultUser> contacts);

    void onMoreContactsReceived(ArrayList<ResultUser> contacts);

    void loading();

    void requestFirstnameAndUsername();

    void onConversationAccessible(Conversation conversation);
}
