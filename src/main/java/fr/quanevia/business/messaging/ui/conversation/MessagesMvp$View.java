/*
 * What the presenter can ask the screen to do: show one new message, or add a page of older
 * messages.
 */
package fr.quanevia.business.messaging.ui.conversation;

import fr.quanevia.business.messaging.data.Message;

import java.util.ArrayList;

public interface MessagesMvp$View {
    void onNewMessage(Message message);
    void onMoreLoaded(ArrayList<Message> list);
}
