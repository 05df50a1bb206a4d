/*
 * Holds one boolean resource ID as a mutable static integer literal.
 */
package app.res;

public abstract class BoolIds {
    public static int bool1 = 2132017486;
}
