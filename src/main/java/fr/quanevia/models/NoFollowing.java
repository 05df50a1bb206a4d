/*
 * UserFollow entry that always reports itself as a placeholder. It carries a flag, given at
 * construction and changeable later, that tells whether it concerns the current user.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

@Keep
public final class NoFollowing extends UserFollow {
    public static final int $stable = 8;
    private boolean isCurrentUser;

    public NoFollowing(boolean z) {
        this.isCurrentUser = z;
    }

    public final boolean isCurrentUser() {
        return this.isCurrentUser;
    }

    @Override
    public boolean isPlaceholder() {
        return true;
    }

    public final void setCurrentUser(boolean z) {
        this.isCurrentUser = z;
    }
}
