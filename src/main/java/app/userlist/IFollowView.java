package app.userlist;

import fr.quanevia.models.UserFollow;

import java.util.ArrayList;

/**
 * The follower and following lists are passed as ArrayList, not a general List; updateFollow
 * refreshes a single entry.
 */
public interface IFollowView {
    void showEmpty();

    void showFollowers(ArrayList<UserFollow> followers);

    void showLoading();

    void showFollowings(ArrayList<UserFollow> followings);

    void updateFollow(UserFollow userFollow);

    void onUserClicked(UserFollow user);
}
