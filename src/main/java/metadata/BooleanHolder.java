/*
 * Immutable wrapper around a single boolean fixed at construction.
 */
package metadata;

public final class BooleanHolder {
    private final boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public final boolean getFlag() {
        return this.flag;
    }
}
