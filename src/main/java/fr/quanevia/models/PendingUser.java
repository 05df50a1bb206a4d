/*
 * UserFollow entry with no data of its own that always reports itself as a placeholder.
 */
package fr.quanevia.models;

public final class PendingUser extends UserFollow {
    public static final int $stable = 0;

    @Override
    public boolean isPlaceholder() {
        return true;
    }
}
