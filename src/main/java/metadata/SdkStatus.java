/*
 * Immutable value object around one enabled flag; equals and hashCode compare only that flag, so
 * two instances built with the same boolean are interchangeable as map keys.
 */
package metadata;

public final class SdkStatus {
    private final boolean isEnabled;

    public SdkStatus(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    @Override
    public String toString() {
        return "SdkStatus(isEnabled=" + this.isEnabled + ")";
    }

    @Override
    public int hashCode() {
        // Gives 1 when enabled and 0 otherwise, consistent with equals.
        return this.isEnabled ? 1 : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SdkStatus)) {
            return false;
        }
        SdkStatus sdkStatus = (SdkStatus) other;
        return this.isEnabled == sdkStatus.isEnabled;
    }
}
