package app.ui.molecules;

import fr.quanevia.R;

/** Font resource ids the code reads, each the matching R field. */
public abstract class OtherIds {
    public static int fontBold = R.font.font_bold;
    public static int fontRegular = R.font.font_regular;
}
