package resources;

/** String ids the weight tracker editor reads. */
public final class StringR {
    public static int error_default_title = R.string.error_default_title;
}
