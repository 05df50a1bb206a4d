package coreres;

import fr.quanevia.R;

/** String resource ids the code reads, each the matching R field. */
public abstract class CoreStringIds {
    public static int dayAgo = R.string.dayAgo;
    public static int hourAgo = R.string.hourAgo;
    public static int minuteAgo = R.string.minuteAgo;
    public static int monthAgo = R.string.monthAgo;
    public static int secondAgo = R.string.secondAgo;
    public static int yearAgo = R.string.yearAgo;
}
