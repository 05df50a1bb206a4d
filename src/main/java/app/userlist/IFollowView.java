package app.userlist;

import fr.quanevia.models.UserFollow;

import java.util.ArrayList;

/**
 * The users are passed as ArrayList, not a general List: setUsers replaces the list with a first
 * page, addUsers appends the next one. updateFollow refreshes a single entry.
 */
public interface IFollowView {
    void loadMore();

    void setUsers(ArrayList<UserFollow> users);

    void onLoadFailed();

    void addUsers(ArrayList<UserFollow> users);

    void updateFollow(UserFollow userFollow);

    void onUserClicked(UserFollow user);
}
