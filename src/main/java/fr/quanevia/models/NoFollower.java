/*
 * UserFollow entry that carries only a public flag telling whether it concerns the current user.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

@Keep
public class NoFollower extends UserFollow {
    public boolean isCurrentUser;

    public NoFollower(boolean isCurrentUser) {
        this.isCurrentUser = isCurrentUser;
    }
}
