/*
 * Holds seven numbered style literals and seven reaction_ style IDs copied from R.style. All are
 * public static, non-final ints.
 */
package app.res;

import fr.quanevia.R;

public abstract class StyleIds {
    public static int style1 = 2131886581;
    public static int style2 = 2131886587;
    public static int style3 = 2131886592;
    public static int style4 = 2131886595;
    public static int style5 = 2131886600;
    public static int style6 = 2131886601;
    public static int style7 = 2131886602;

    // Fields the code reads, each the matching R resource.
    public static int reaction_ahah = R.style.reaction_ahah;
    public static int reaction_congrats = R.style.reaction_congrats;
    public static int reaction_grrr = R.style.reaction_grrr;
    public static int reaction_like = R.style.reaction_like;
    public static int reaction_sad = R.style.reaction_sad;
    public static int reaction_shocked = R.style.reaction_shocked;
    /**
     * This is the last reaction style. Unlike DrawableIds and StringIds, there is no
     * reaction_thanks here.
     */
    public static int reaction_support = R.style.reaction_support;
}
