/*
 * Twelve single-letter axis constants, in three groups of four.
 */
package geometry;

public enum Axis {
    X,
    Y,
    Z,
    W,
    R,
    G,
    B,
    A,
    S,
    T,
    P,
    Q;
}
