/*
 * Immutable Marker implementation carrying one arbitrary Object, which may be null.
 */
package metadata;

public final class ValueWrapper implements Marker {
    private final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return this.value;
    }
}
