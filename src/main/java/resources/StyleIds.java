package resources;

import fr.quanevia.R;

/** Style resource ids the code reads, each the matching R field. */
public abstract class StyleIds {
    public static int bottomSheetDialog = R.style.bottomSheetDialog;
    public static int bottom_navigation_text = R.style.bottom_navigation_text;
}
