/*
 * Holds drawable resource IDs as public static, non-final ints that any class can read or
 * overwrite. The forty numbered fields are fixed integer literals, while the named fields below
 * copy the matching R.drawable constants. Only the named fields change when R changes. All values
 * are set once, when the class is first initialized.
 */
package app.res;

import fr.quanevia.R;

/**
 * The class is abstract with only static members, so code uses it through the class name. Reading
 * any one field runs every assignment below.
 */
public abstract class DrawableIds {
    /**
     * Numbered fields carry no resource name, so the literal itself is the only link to the
     * resource each one holds.
     */
    public static int drawable1 = 2131231044;
    public static int drawable2 = 2131231050;
    public static int drawable3 = 2131231060;
    public static int drawable4 = 2131231123;
    public static int drawable5 = 2131231189;
    public static int drawable6 = 2131231192;
    public static int drawable7 = 2131231196;
    public static int drawable8 = 2131231197;
    public static int drawable9 = 2131231199;
    public static int drawable10 = 2131231201;
    public static int drawable11 = 2131231202;
    public static int drawable12 = 2131231205;
    public static int drawable13 = 2131231208;
    public static int drawable14 = 2131231209;
    public static int drawable15 = 2131231211;
    public static int drawable16 = 2131231212;
    public static int drawable17 = 2131231425;
    public static int drawable18 = 2131231431;
    public static int drawable19 = 2131231435;
    public static int drawable20 = 2131231516;
    public static int drawable21 = 2131231517;
    public static int drawable22 = 2131231544;
    public static int drawable23 = 2131231547;
    public static int drawable24 = 2131231549;
    public static int drawable25 = 2131231561;
    public static int drawable26 = 2131231567;
    public static int drawable27 = 2131231571;
    public static int drawable28 = 2131231698;
    public static int drawable29 = 2131231722;
    public static int drawable30 = 2131231878;
    public static int drawable31 = 2131231879;
    public static int drawable32 = 2131231880;
    public static int drawable33 = 2131231881;
    public static int drawable34 = 2131231882;
    public static int drawable35 = 2131231883;
    public static int drawable36 = 2131231884;
    public static int drawable37 = 2131231885;
    public static int drawable38 = 2131231886;
    public static int drawable39 = 2131231899;
    /**
     * drawable40 ends the literal run; every field after it is read from R.
     */
    public static int drawable40 = 2131232239;

    // Fields the code reads, each the matching R resource.
    public static int arrow = R.drawable.arrow;
    /**
     * Field names are camelCase forms of the R names, so back_arrow is read as backArrow.
     * ic_search, ic_times, premium_tag_background and the reaction_ fields keep R's snake_case.
     */
    public static int backArrow = R.drawable.back_arrow;
    public static int buttonBackground = R.drawable.button_background;
    public static int buttonWhiteRectangle = R.drawable.button_white_rectangle;
    public static int buttonWhiteRounded = R.drawable.button_white_rounded;
    public static int checkboxChecked = R.drawable.checkbox_checked;
    public static int checkboxUnchecked = R.drawable.checkbox_unchecked;
    public static int customColorButtonBackground = R.drawable.custom_color_button_background;
    public static int ic_search = R.drawable.ic_search;
    public static int ic_times = R.drawable.ic_times;
    public static int likeIcon = R.drawable.like_icon;
    public static int notificationIcon = R.drawable.notification_icon;
    public static int parameterTagBackground = R.drawable.parameter_tag_background;
    public static int positiveButtonIcon = R.drawable.positive_button_icon;
    public static int premium_tag_background = R.drawable.premium_tag_background;
    public static int primaryBackground = R.drawable.primary_background;
    public static int primaryRectangleBackground = R.drawable.primary_rectangle_background;
    /**
     * There are eight reaction_ drawables. StringIds has the same eight names, while StyleIds has
     * only the first seven and no reaction_thanks.
     */
    public static int reaction_ahah = R.drawable.reaction_ahah;
    public static int reaction_congrats = R.drawable.reaction_congrats;
    public static int reaction_grrr = R.drawable.reaction_grrr;
    public static int reaction_like = R.drawable.reaction_like;
    public static int reaction_sad = R.drawable.reaction_sad;
    public static int reaction_shocked = R.drawable.reaction_shocked;
    public static int reaction_support = R.drawable.reaction_support;
    public static int reaction_thanks = R.drawable.reaction_thanks;
    public static int rowBackground = R.drawable.row_background;
    public static int secondaryBackground = R.drawable.secondary_background;
    public static int secondaryIcon = R.drawable.secondary_icon;
    public static int secondaryIconSelected = R.drawable.secondary_icon_selected;
    public static int selectorBackground = R.drawable.selector_background;
    public static int smallButtonBackground = R.drawable.small_button_background;
    public static int tagBackground = R.drawable.tag_background;
    public static int transparentBackground = R.drawable.transparent_background;
    public static int volumeMuted = R.drawable.volume_muted;
    public static int volumeUnmuted = R.drawable.volume_unmuted;
}
