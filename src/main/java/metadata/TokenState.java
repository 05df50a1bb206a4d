/*
 * Immutable record of whether the FCM token and a second token have each been sent, with equals,
 * hashCode and toString all built from both flags.
 */
package metadata;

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
        // Each flag maps to 1 or 0 and the FCM flag is weighted by 31, so the four states hash
        // apart: false/false 0, false/true 1, true/false 31, true/true 32.
        return (this.hasSentFcmToken ? 1 : 0) * 31 + (this.hasSentSecondaryToken ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenState)) {
            return false;
        }
        TokenState tokenState = (TokenState) other;
        if (this.hasSentFcmToken != tokenState.hasSentFcmToken) {
            return false;
        }
        return this.hasSentSecondaryToken == tokenState.hasSentSecondaryToken;
    }
}
