package appres;

import fr.quanevia.R;

/** Plurals resource ids the code reads, each the matching R field. */
public abstract class PluralIds {
    public static int pregnancyWeek = R.plurals.pregnancyWeek;
}
