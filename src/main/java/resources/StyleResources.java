package resources;

import fr.quanevia.R;

/** Style resource ids the code reads, each the matching R field. */
public abstract class StyleResources {
    public static int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;
}
