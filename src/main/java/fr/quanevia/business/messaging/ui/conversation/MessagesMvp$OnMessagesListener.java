/*
 * Callbacks through which MessagesModel reports live additions, edits and deletions of single
 * messages, and delivers each older page from loadMore as one list.
 */
package fr.quanevia.business.messaging.ui.conversation;

import fr.quanevia.business.messaging.data.Message;

import java.util.ArrayList;

public interface MessagesMvp$OnMessagesListener {
    void onNewMessage(Message message);
    void onMessageChanged(Message message);
    void onMessageDeleted(Message message);
    void onMoreLoaded(ArrayList<Message> list);
}
