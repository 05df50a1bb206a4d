/*
 * Contract through which a conversation the user picked is passed to its presenter.
 */
package fr.quanevia.business.messaging.ui.conversations;

import fr.quanevia.business.messaging.data.Conversation;

public interface ConversationsMvp {
    interface Presenter {
        void onConversationClicked(Conversation newRoom);
    }
}
