package resources;

/** String ids the weight tracker editor reads (holder missing from the first commit). */
public final class StringR {
    public static int error_default_title = R.string.error_default_title;
}
