package res;

import fr.quanevia.R;

/** Style resource ids the code reads, each the matching R field. */
public abstract class StyleIds {
    public static int TransparentBottomSheetDialogTheme = R.style.TransparentBottomSheetDialogTheme;
}
