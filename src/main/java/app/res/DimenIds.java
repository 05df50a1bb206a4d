/*
 * Holds dimension resource IDs as public static, non-final ints, so any code may read or reassign
 * them. The numbered fields and default_elevation are fixed literals. The spacer fields take their
 * values from R.dimen when the class is first initialized.
 */
package app.res;

import fr.quanevia.R;

public abstract class DimenIds {
    public static int dimen1 = 2131165314;
    public static int dimen2 = 2131165449;
    public static int dimen3 = 2131165450;
    public static int dimen4 = 2131165451;
    public static int dimen5 = 2131165524;
    public static int dimen6 = 2131165525;
    public static int dimen7 = 2131165987;
    public static int dimen8 = 2131166210;
    /**
     * Has a name, yet is set from a literal like the numbered fields.
     */
    public static int default_elevation = 2131166211;

    // Fields the code reads, each the matching R resource.
    public static int spacerBold = R.dimen.spacerBold;
    public static int spacerExtraBold = R.dimen.spacerExtraBold;
    public static int spacerExtraLarge = R.dimen.spacerExtraLarge;
    public static int spacerExtraLight = R.dimen.spacerExtraLight;
    public static int spacerLarge = R.dimen.spacerLarge;
    public static int spacerLight = R.dimen.spacerLight;
    public static int spacerMedium = R.dimen.spacerMedium;
    public static int spacerRegular = R.dimen.spacerRegular;
    public static int spacerSemiBold = R.dimen.spacerSemiBold;
}
