/*
 * Empty marker interface; ValueWrapper is the shown type implementing it.
 */
package metadata;

public interface Marker {
}
