package metadata;

/**
 * Immutable pair of flags; equals and hashCode use both, so instances work as map keys.
 */
public final class TokenState {
    private final boolean hasSentFcmToken;
    private final boolean hasSentSecondaryToken;

    public TokenState(boolean hasSentFcmToken, boolean hasSentSecondaryToken) {
        this.hasSentFcmToken = hasSentFcmToken;
        this.hasSentSecondaryToken = hasSentSecondaryToken;
    }

    public final boolean hasSentFcmToken() {
        return this.hasSentFcmToken;
    }

    public final boolean hasSentSecondaryToken() {
        return this.hasSentSecondaryToken;
    }

    @Override
    public String toString() {
        return "TokenState(hasSentFcmToken=" + this.hasSentFcmToken + ", hasSentSecondaryToken=" + this.hasSentSecondaryToken + ")";
    }

    @Override
    public int hashCode() {
        // Both false gives 0, FCM only 31, secondary only 1, both 32, so no two states collide.
        int i2 = (this.hasSentFcmToken ? 1 : 0) * 31;
        return i2 + (this.hasSentSecondaryToken ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenState)) {
            return false;
        }
        TokenState tokenState = (TokenState) obj;
        if (this.hasSentFcmToken != tokenState.hasSentFcmToken) {
            return false;
        }
        return this.hasSentSecondaryToken == tokenState.hasSentSecondaryToken;
    }
}
