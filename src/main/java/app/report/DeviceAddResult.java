/*
 * Immutable result pairing a success flag with a TokenState; it defines no equals or hashCode, so
 * instances compare by identity.
 */
package app.report;

import metadata.TokenState;

public final class DeviceAddResult {
    private final boolean success;
    private final TokenState tokenState;

    public DeviceAddResult(boolean success, TokenState tokenState) {
        this.success = success;
        this.tokenState = tokenState;
    }

    public final TokenState getTokenState() {
        return this.tokenState;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Override
    public String toString() {
        // The text is labelled DeviceAddResponse.
        return "DeviceAddResponse(isSuccess=" + this.success + ", tokenState=" + this.tokenState + ')';
    }
}
