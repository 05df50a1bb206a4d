/*
 * Mutable boolean switch that reads false until setEnabled is first called.
 */
package metadata;

public final class MutableFlag {
    private boolean isEnabled;

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }
}
