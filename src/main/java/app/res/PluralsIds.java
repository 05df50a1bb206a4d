package app.res;

import fr.quanevia.R;

/**
 * Not final, so these values can be overwritten and are not constant expressions.
 */
public abstract class PluralsIds {
    public static int plurals1 = 2131820547;
    public static int plurals2 = 2131820591;

    // Fields the code reads, each the matching R resource.
    public static int comments = R.plurals.comments;
    public static int count = R.plurals.count;
}
