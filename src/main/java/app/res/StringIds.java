/*
 * Holds twenty-three numbered string literals and, below them, string resource IDs copied from
 * R.string at class initialization. All are public static, non-final ints, so any code can
 * reassign them. The named fields keep the exact R names.
 */
package app.res;

import fr.quanevia.R;

/**
 * The class is abstract and static-only, and is used through the class name.
 */
public abstract class StringIds {
    /**
     * This literal has no resource name and does not follow changes in R.
     */
    public static int string1 = 2131952477;
    public static int string2 = 2131952478;
    public static int string3 = 2131952479;
    public static int string4 = 2131952480;
    public static int string5 = 2131952481;
    public static int string6 = 2131952501;
    public static int string7 = 2131952804;
    public static int string8 = 2131952864;
    public static int string9 = 2131953129;
    public static int string10 = 2131953141;
    public static int string11 = 2131953146;
    public static int string12 = 2131953424;
    public static int string13 = 2131953425;
    public static int string14 = 2131953426;
    public static int string15 = 2131953716;
    public static int string16 = 2131953717;
    public static int string17 = 2131953718;
    public static int string18 = 2131953719;
    public static int string19 = 2131953720;
    public static int string20 = 2131953721;
    public static int string21 = 2131953722;
    public static int string22 = 2131953723;
    /**
     * string23 ends the literal run.
     */
    public static int string23 = 2131954276;

    // Fields the code reads, each the matching R resource.
    public static int canvasCtaAdvice = R.string.canvasCtaAdvice;
    /**
     * Together with canvasCtaAdvice, these make six canvasCta fields: advice, news, product, promo
     * and tip, plus a default.
     */
    public static int canvasCtaDefault = R.string.canvasCtaDefault;
    public static int canvasCtaNews = R.string.canvasCtaNews;
    public static int canvasCtaProduct = R.string.canvasCtaProduct;
    public static int canvasCtaPromo = R.string.canvasCtaPromo;
    public static int canvasCtaTip = R.string.canvasCtaTip;
    /**
     * There are two separate sets of elapsed-time strings. One is the Suffix fields for days,
     * hours, minutes, months and years, plus justNow. The other is the elapsed_ fields for days,
     * hours, minutes, months, years and now.
     */
    public static int daysSuffix = R.string.daysSuffix;
    public static int elapsed_days = R.string.elapsed_days;
    public static int elapsed_hours = R.string.elapsed_hours;
    public static int elapsed_minutes = R.string.elapsed_minutes;
    public static int elapsed_months = R.string.elapsed_months;
    public static int elapsed_now = R.string.elapsed_now;
    public static int elapsed_years = R.string.elapsed_years;
    public static int hoursSuffix = R.string.hoursSuffix;
    public static int justNow = R.string.justNow;
    public static int minutesSuffix = R.string.minutesSuffix;
    public static int monthsSuffix = R.string.monthsSuffix;
    public static int postAgeFromDate = R.string.postAgeFromDate;
    /**
     * postLabelFirst through postLabelFourth, plus postLabelOptional, are five distinct strings.
     */
    public static int postLabelFirst = R.string.postLabelFirst;
    public static int postLabelFourth = R.string.postLabelFourth;
    public static int postLabelOptional = R.string.postLabelOptional;
    public static int postLabelSecond = R.string.postLabelSecond;
    public static int postLabelThird = R.string.postLabelThird;
    /**
     * These are eight reaction_ strings, named like the eight in DrawableIds. StyleIds lacks
     * reaction_thanks.
     */
    public static int reaction_ahah = R.string.reaction_ahah;
    public static int reaction_congrats = R.string.reaction_congrats;
    public static int reaction_grrr = R.string.reaction_grrr;
    public static int reaction_like = R.string.reaction_like;
    public static int reaction_sad = R.string.reaction_sad;
    public static int reaction_shocked = R.string.reaction_shocked;
    public static int reaction_support = R.string.reaction_support;
    public static int reaction_thanks = R.string.reaction_thanks;
    /**
     * Three sensitive-media strings follow: a picture title, a video title and the reveal text.
     */
    public static int sensitivePictureTitle = R.string.sensitivePictureTitle;
    public static int sensitiveReveal = R.string.sensitiveReveal;
    public static int sensitiveVideoTitle = R.string.sensitiveVideoTitle;
    public static int sponsoredPostLabel = R.string.sponsoredPostLabel;
    /**
     * It is placed last by alphabetical order but belongs to the Suffix set above.
     */
    public static int yearsSuffix = R.string.yearsSuffix;
}
