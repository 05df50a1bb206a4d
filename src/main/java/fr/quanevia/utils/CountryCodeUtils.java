/*
 * Builds a fixed lookup from mobile country code to a two-letter lower-case country code once,
 * when the class loads, and answers lookups from it through one static method. The static block
 * fills the map before any caller can reach it, so isoCountryCode sees the full table from its
 * first call.
 */
package fr.quanevia.utils;

import android.util.SparseArray;

/**
 * ISO 3166 country code of a mobile country code (MCC, the first three digits of the network operator), as
 * SessionUtils.getCountryCode reads it; null for an MCC it does not know.
 */
public final class CountryCodeUtils {

    /**
     * SparseArray keys on primitive ints, so lookups need no boxing; it is written only in the
     * static block below and only read afterwards.
     */
    private static final SparseArray<String> BY_MCC = new SparseArray<>();

    static {
        // Each row pairs an MCC with its code, and several MCCs can share one code, e.g. 310, 311,
        // 312 and 313 all give "us".
        Object[][] table = {
                {202, "gr"}, {204, "nl"}, {206, "be"}, {208, "fr"}, {212, "mc"}, {213, "ad"}, {214, "es"},
                {216, "hu"}, {218, "ba"}, {219, "hr"}, {220, "rs"}, {222, "it"}, {226, "ro"}, {228, "ch"},
                {230, "cz"}, {231, "sk"}, {232, "at"}, {234, "gb"}, {235, "gb"}, {238, "dk"}, {240, "se"},
                {242, "no"}, {244, "fi"}, {246, "lt"}, {247, "lv"}, {248, "ee"}, {250, "ru"}, {255, "ua"},
                {257, "by"}, {259, "md"}, {260, "pl"}, {262, "de"}, {266, "gi"}, {268, "pt"}, {270, "lu"},
                {272, "ie"}, {274, "is"}, {276, "al"}, {278, "mt"}, {280, "cy"}, {284, "bg"}, {286, "tr"},
                {293, "si"}, {294, "mk"}, {295, "li"}, {297, "me"}, {302, "ca"}, {308, "pm"}, {310, "us"},
                {311, "us"}, {312, "us"}, {313, "us"}, {316, "us"}, {334, "mx"}, {340, "gp"}, {404, "in"},
                {405, "in"}, {425, "il"}, {440, "jp"}, {441, "jp"}, {450, "kr"}, {460, "cn"}, {505, "au"},
                {530, "nz"}, {602, "eg"}, {603, "dz"}, {604, "ma"}, {605, "tn"}, {608, "sn"}, {612, "ci"},
                {624, "cm"}, {647, "re"}, {655, "za"}, {722, "ar"}, {724, "br"}, {730, "cl"}, {732, "co"},
        };
        for (Object[] row : table) {
            // The casts hold because each row is an int autoboxed to Integer followed by a String;
            // a row of another shape would throw ClassCastException while the class loads.
            BY_MCC.put((Integer) row[0], (String) row[1]);
        }
    }

    private CountryCodeUtils() {
    }

    /**
     * Returns null for an MCC absent from the table, e.g. 208 gives "fr" while 999 gives null, so
     * callers must handle null.
     */
    public static String isoCountryCode(int mcc) {
        return BY_MCC.get(mcc);
    }
}
