package res;

import fr.quanevia.R;

/** Color resource ids the code reads, each the matching R field. */
public abstract class ColorRes {
    public static int FEED = R.color.FEED;
    public static int FEED_BABY_CHIP_COLOR = R.color.FEED_BABY_CHIP_COLOR;
    public static int FEED_PREGNANCY_CHIP_COLOR = R.color.FEED_PREGNANCY_CHIP_COLOR;
    public static int FEED_TRYING_CHIP_COLOR = R.color.FEED_TRYING_CHIP_COLOR;
}
