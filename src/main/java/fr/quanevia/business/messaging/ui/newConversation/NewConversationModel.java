/*
 * Runs the backend requests behind the new-conversation screen and passes their results to a
 * ContactsListener. A first-page call (fetchProspects or searchContact) cancels any running
 * request and creates a new request object. The matching next-page method calls that same object
 * again, so it must follow its first-page call.
 */
package fr.quanevia.business.messaging.ui.newConversation;

import fr.quanevia.ws.backend.services.clubs.ProspectsAsUsersRequest;
import fr.quanevia.ws.backend.services.profile.SearchUserByUsernameRequest;

public class NewConversationModel {

  private NewConversationMvp$ContactsListener listener;
  private ProspectsAsUsersRequest prospectRequest;
  private SearchUserByUsernameRequest searchUserRequest;

  public NewConversationModel(NewConversationMvp$ContactsListener listener) {
    this.listener = listener;
  }

  public void fetchProspects() {
    stop();
    prospectRequest = new ProspectsAsUsersRequest();
    prospectRequest.call(resultUsers -> listener.onMoreContactsReceived(resultUsers.users), throwable -> {
    });
  }

  /**
   * Reuses the request from fetchProspects. Errors on this page are ignored.
   */
  public void fetchNextProspects() {
    prospectRequest.call(resultUsers -> listener.onMoreContactsReceived(resultUsers.users), throwable -> {

    });
  }

  public void searchContact(String query) {
    stop();
    searchUserRequest = new SearchUserByUsernameRequest(query);
    searchUserRequest.call(resultUsers -> listener.onContactsReceived(resultUsers.users), throwable -> {
      // Only a failed first search reports onNoContacts. Failed prospect loads and later pages
      // report nothing.
      listener.onNoContacts();
    });
  }

  public void getNextSearch() {
    searchUserRequest.call(resultUsers -> listener.onMoreContactsReceived(resultUsers.users), throwable -> {
    });
  }

  /**
   * Either request may still be null before its first fetch, hence the checks.
   */
  public void stop() {
    if (null != prospectRequest) prospectRequest.cancel();
    if (null != searchUserRequest) searchUserRequest.cancel();
  }
}
