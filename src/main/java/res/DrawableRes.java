package res;

import fr.quanevia.R;

/** Drawable resource ids the code reads, each the matching R field. */
public abstract class DrawableRes {
    public static int CHIP_MOM = R.drawable.chip_mom;
    public static int CHIP_PREGNANCY = R.drawable.chip_pregnancy;
    public static int CHIP_TRYING = R.drawable.chip_trying;
}
