/*
 * Coordinates the new-conversation screen. It starts the model, passes model results to the view,
 * turns scroll-to-bottom events into next-page requests, and turns a tapped contact into a
 * conversation. The searching flag decides whether a next page comes from search or from
 * prospects. init must run before search or onBottomReached, since both use the model it creates.
 */
package fr.quanevia.business.messaging.ui.newConversation;

import fr.quanevia.activities.BaseActivity;
import fr.quanevia.business.messaging.data.Conversation;
import fr.quanevia.dao.DaoUser;
import fr.quanevia.listeners.EndlessRecyclerScrollListener;
import fr.quanevia.models.ResultUser;
import fr.quanevia.ws.firebase.ApiMessagingUtils;

import java.util.ArrayList;

public class NewConversationPresenter implements NewConversationMvp$ContactsListener, EndlessRecyclerScrollListener.EndsReachedListener, NewConversationAdapter.OnNewConversationClickedListener, ApiMessagingUtils.OnConversationCreatedListener {

    private NewConversationMvp$View view;
    private NewConversationModel model;
    /**
     * Set on the first search and never reset. After that, every bottom scroll loads more search
     * results rather than prospects.
     */
    private boolean searching;

    public NewConversationPresenter(NewConversationMvp$View view) {
        this.view = view;
    }

    public void init(BaseActivity activity) {
        model = new NewConversationModel(this);
        // The first prospect page arrives through onMoreContactsReceived, not onContactsReceived.
        model.fetchProspects();
    }

    public void search(String query) {
        searching = true;
        model.searchContact(query);
    }

    @Override
    public void onTopReached() {

    }

    @Override
    public void onBottomReached() {
        // The view shows loading before the next page is requested. The page arrives through
        // onMoreContactsReceived.
        view.loading();
        if (searching) model.getNextSearch();
        else model.fetchNextProspects();
    }

    @Override
    public void onContactsReceived(ArrayList<ResultUser> contacts) {
        view.onContactsReceived(contacts);
    }

    @Override
    public void onMoreContactsReceived(ArrayList<ResultUser> contacts) {
        view.onMoreContactsReceived(contacts);
    }

    @Override
    public void onNoContacts() {

    }

    @Override
    public void onNewConversationClicked(ResultUser user) {
        // The current user needs a first name and a username before starting a conversation
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            view.requestFirstnameAndUsername();
        } else {
            // Copies the tapped contact into a DaoUser for createConversation.
            DaoUser otherUser = new DaoUser();
            otherUser.uid = user.getId();
            otherUser.picture = user.getPicture();
            otherUser.firstName = user.getFirstname();
            otherUser.userName = user.getUsername();
            // The result comes back through onConversationAccessible, which passes the
            // conversation to the view.
            ApiMessagingUtils.createConversation(otherUser, this);
        }
    }

    @Override
    public void onConversationAccessible(Conversation conversation) {
        view.onConversationAccessible(conversation);
    }
}
