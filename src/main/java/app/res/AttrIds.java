/*
 * Holds one attribute resource ID as a mutable static integer literal.
 */
package app.res;

public abstract class AttrIds {
    public static int attr1 = 2130771985;
}
