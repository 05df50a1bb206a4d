package app.calendar.ui;

import resources.DrawableIds;

/**
 * Résout l'ID de ressource pour un numéro de mois (1-12).
 */
public abstract class MonthResolver {

    /**
     * Retourne l'ID de ressource associé au mois, ou une ressource par défaut hors de 1-12.
     * @param month numéro du mois (1=janvier, 12=décembre)
     */
    public static final int monthNameResId(int month) {
        // Any value outside 1 to 12, including 0, negatives and 13 or above, gets monthDefault
        // instead of an error. Months are 1-based, so a 0-based month index would be shifted by
        // one: 0 gets the default and 11 gets november.
        switch (month) {
            case 1: return DrawableIds.january;
            case 2: return DrawableIds.february;
            case 3: return DrawableIds.march;
            case 4: return DrawableIds.april;
            case 5: return DrawableIds.may;
            case 6: return DrawableIds.june;
            case 7: return DrawableIds.july;
            case 8: return DrawableIds.august;
            case 9: return DrawableIds.september;
            case 10: return DrawableIds.october;
            case 11: return DrawableIds.november;
            case 12: return DrawableIds.december;
            default: return DrawableIds.monthDefault;
        }
    }
}
