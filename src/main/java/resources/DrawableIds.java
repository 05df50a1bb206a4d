/*
 * Static int fields holding drawable ids, one per month plus a default, each set from the R class
 * when DrawableIds is first loaded.
 */
package resources;

import fr.quanevia.R;

/** Drawable resource ids the code reads, each the matching R field. */
public abstract class DrawableIds {
    public static int april = R.drawable.april;
    public static int august = R.drawable.august;
    public static int december = R.drawable.december;
    public static int february = R.drawable.february;
    public static int january = R.drawable.january;
    public static int july = R.drawable.july;
    public static int june = R.drawable.june;
    public static int march = R.drawable.march;
    public static int may = R.drawable.may;
    /**
     * The only field whose name differs from its drawable's, which is month_default.
     */
    public static int monthDefault = R.drawable.month_default;
    public static int november = R.drawable.november;
    public static int october = R.drawable.october;
    public static int september = R.drawable.september;
}
