package app.res;

/**
 * Not final, so these values can be overwritten and are not constant expressions.
 */
public abstract class PluralsIds {
    public static int plurals1 = 2131820547;
    public static int plurals2 = 2131820591;
}
