/*
 * Sits between the conversation screen and MessagesModel: it forwards the screen's lifecycle and
 * paging calls to the model and relays the model's new messages and older pages to the view. init
 * must run before onResume, onPause or loadMore, because those calls use the model it creates.
 */
package fr.quanevia.business.messaging.ui.conversation;

import fr.quanevia.business.messaging.data.Conversation;
import fr.quanevia.business.messaging.data.Message;
import fr.quanevia.utils.SessionUtils;

import java.util.ArrayList;

public class MessagesPresenter implements MessagesMvp$OnMessagesListener {

    private MessagesMvp$View view;
    private MessagesModel model;

    public MessagesPresenter(MessagesMvp$View view){
        this.view = view;
    }

    public void init(Conversation conversation) {
        // The model is built for the current session's uid and reports back to this presenter.
        model = new MessagesModel(conversation, SessionUtils.getUid(), this);
    }

    public void onResume() {
        model.onResume();
    }

    public void onPause() {
        model.onPause();
    }

    public void loadMore() {
        model.loadMore();
    }

    @Override
    public void onNewMessage(Message message) {
        view.onNewMessage(message);
    }

    /**
     * Edits and deletions reported by the model stop here and never reach the view.
     */
    @Override
    public void onMessageChanged(Message message) {
    }

    @Override
    public void onMessageDeleted(Message message) {
    }

    @Override
    public void onMoreLoaded(ArrayList<Message> list) {
        view.onMoreLoaded(list);
    }
}
