package res;

import fr.quanevia.R;

/** String resource ids the code reads, each the matching R field. */
public abstract class StringRes {
    public static int FEED_BABY_TIMELINE = R.string.FEED_BABY_TIMELINE;
    public static int FEED_PREGNANCY_TIMELINE = R.string.FEED_PREGNANCY_TIMELINE;
    public static int FEED_TRYING_TIMELINE = R.string.FEED_TRYING_TIMELINE;
}
