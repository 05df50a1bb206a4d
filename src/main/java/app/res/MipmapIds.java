package app.res;

/**
 * Not final, so these values can be overwritten at runtime and are not constant expressions.
 */
public abstract class MipmapIds {
    public static int mipmap1 = 2130837504;
    public static int mipmap2 = 2130837505;
}
