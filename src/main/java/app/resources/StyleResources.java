package app.resources;

import fr.quanevia.R;

/** Style resource ids the code reads, each the matching R field. */
public abstract class StyleResources {
    public static int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;
    public static int sheetTheme = R.style.sheetTheme;
}
