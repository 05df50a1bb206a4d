package app.res;

/**
 * Mutable statics, ascending by value, like the other id holders. default_elevation keeps a
 * descriptive name, unlike the numbered fields.
 */
public abstract class DimenIds {
    public static int dimen1 = 2131165314;
    public static int dimen2 = 2131165449;
    public static int dimen3 = 2131165450;
    public static int dimen4 = 2131165451;
    public static int dimen5 = 2131165524;
    public static int dimen6 = 2131165525;
    public static int dimen7 = 2131165987;
    public static int dimen8 = 2131166210;
    /**
     * Immediately follows dimen8's value (2131166210 + 1).
     */
    public static int default_elevation = 2131166211;
}
