/*
 * Keeps seven literal ids, then copies of R.string and R.style ids taken at class initialisation,
 * as plain mutable static ints.
 */
package app.resources;

import fr.quanevia.R;

public abstract class StringResourceIds {
    public static int resStringA = 0X7f140004;
    public static int resStringB = 0X7f140148;
    public static int resStringC = 0X7f14014e;
    public static int resStringD = 0X7f140156;
    public static int resStringE = 0X7f1401ab;
    public static int resStringF = 0X7f140373;
    public static int resStringG = 0X7f140374;

    // Fields the code reads, each the matching R resource.
    public static int bottomSheetTheme = R.style.bottomSheetTheme;
    public static int dialogStyle = R.style.dialogStyle;
    public static int dialogTheme = R.style.dialogTheme;
    public static int feedbackformule2_dismiss = R.string.feedbackformule2_dismiss;
    /**
     * Despite its name this is a style id, so it belongs where a theme or style is expected, not
     * in a string lookup.
     */
    public static int loadingDialogMessage = R.style.loadingDialogMessage;
    public static int no = R.string.no;
    public static int origin = R.string.origin;
    public static int pictureDialogTheme = R.style.pictureDialogTheme;
    public static int urgence_004_button = R.string.urgence_004_button;
    public static int yes = R.string.yes;
}
