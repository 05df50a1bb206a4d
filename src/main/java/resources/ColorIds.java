package resources;

import fr.quanevia.R;

/** Color resource ids the code reads, each the matching R field. */
public abstract class ColorIds {
    public static int debugColor = R.color.debugColor;
    public static int itemTextColor = R.color.itemTextColor;
    public static int subtitleColor = R.color.subtitleColor;
    public static int versionTextColor = R.color.versionTextColor;
}
