/*
 * Three constants: FORCE_NONE, FORCE_SQUARE and FORCE_RECTANGLE.
 */
package encoding.segment;

public enum ForceMode {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
