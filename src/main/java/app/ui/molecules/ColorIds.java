package app.ui.molecules;

import fr.quanevia.R;

/** Color resource ids the code reads, each the matching R field. */
public abstract class ColorIds {
    public static int badgeBackground = R.color.badgeBackground;
    public static int defaultIcon = R.color.defaultIcon;
    public static int gradientEnd = R.color.gradientEnd;
    public static int gradientStart = R.color.gradientStart;
    public static int primaryText = R.color.primaryText;
    public static int selectedTabText = R.color.selectedTabText;
    public static int unselectedTabText = R.color.unselectedTabText;
}
