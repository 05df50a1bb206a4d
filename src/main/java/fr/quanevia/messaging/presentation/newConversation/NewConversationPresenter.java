/*
 * Presenter for picking a contact to start a conversation with. It drives a UserSearch to list and
 * search users and passes each loaded page to the view. When a contact is chosen, it asks
 * ConversationRepository for the conversation between that contact and the session user, then
 * tells the view to open it. start must run before search or onLoadMore, because both use the
 * UserSearch that start creates. The searching flag decides whether pagination continues the plain
 * listing or the search results.
 */
package fr.quanevia.messaging.presentation.newConversation;

import contacts.NewConversationView;
import usersearch.ListPresenter;
import usersearch.UserSearch;

import androidx.appcompat.app.AppCompatActivity;

import app.messaging.firebase.ConversationRepository;
import app.session.UserSession;

import fr.quanevia.common.data.model.response.User;
import fr.quanevia.listeners.PaginationScrollListener;
import fr.quanevia.messaging.data.model.Conversation;
import fr.quanevia.messaging.data.model.Participant;
import fr.quanevia.models.ResultUser;

import java.util.ArrayList;

public class NewConversationPresenter implements
        ListPresenter,
        PaginationScrollListener.LoadMoreListener,
        NewConversationAdapter.OnContactSelectedListener, ConversationRepository.ConversationListener {
    private final NewConversationView view;
    private UserSearch userSearch;
    /**
     * search sets this and this class never clears it, so once a query has run, every later
     * onLoadMore pages through search results.
     */
    private boolean searching;

    public NewConversationPresenter(NewConversationView view) {
        this.view = view;
    }

    @Override
    public void onOffsetChanged(int verticalOffset) {
    }

    @Override
    public void onContactSelected(ResultUser user) {
        User current = UserSession.SessionCompanion.getUser();
        // Does nothing, with no feedback, when no contact was passed or no user is in session.
        if (user != null && current != null) {
            // Builds the other participant from the picked user's id, first name, username and
            // picture, and the current participant from the session user. The result comes back
            // through onConversationLoaded.
            ConversationRepository.observeConversation(new Participant(user.getId(), user.getFirstname(), user.getUsername(), user.getPicture()),new Participant(current), this,null);
        }
    }

    @Override
    public void onConversationLoaded(Conversation conversation, String otherUserId) {
        view.openConversation(conversation);
    }

    /**
     * lifecycleOwner is not read here. Each call creates a new UserSearch that reports to this
     * presenter and starts its first load.
     */
    public void start(AppCompatActivity lifecycleOwner) {
        userSearch = new UserSearch(this);
        userSearch.load();
    }

    @Override
    public void stop() {
    }

    public void search(String query) {
        searching = true;
        userSearch.search(query);
    }

    @Override
    public void onLoadMore() {
        // Shows the loading indicator before asking for the next page, which arrives later through
        // onMoreUsersLoaded.
        view.showLoadingMore();
        if (searching) {
            userSearch.searchMore();
        } else {
            userSearch.loadMore();
        }
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onUsersLoaded(ArrayList objects) {
        // A first page, from load or a new search, replaces the list shown.
        view.showContacts(objects);
    }

    @Override
    public void onMoreUsersLoaded(ArrayList objects) {
        // Later pages are added to the end of the list already shown.
        view.appendContacts(objects);
    }
}
