package app.res;

/**
 * Every field is mutable static state, not a constant. Values rise in the order declared, so a new
 * entry belongs after the last id below it. Any code can reassign a field, and the change is seen
 * by every reader. Because they are not constant expressions, these ids cannot be switch case
 * labels.
 */
public abstract class ColorIds {
    public static int color1 = 2131099729;
    public static int color2 = 2131099734;
    public static int color3 = 2131099753;
    public static int color4 = 2131099754;
    public static int color5 = 2131099757;
    public static int color6 = 2131099804;
    public static int color7 = 2131099805;
    public static int color8 = 2131099824;
    public static int color9 = 2131099833;
    public static int color10 = 2131099838;
    public static int color11 = 2131099839;
    public static int color12 = 2131099844;
    public static int color13 = 2131099858;
    public static int color14 = 2131099859;
    public static int color15 = 2131099860;
    public static int color16 = 2131099861;
    public static int color17 = 2131099862;
    public static int color18 = 2131099871;
    public static int color19 = 2131099872;
    public static int color20 = 2131099873;
    public static int color21 = 2131099874;
    public static int color22 = 2131099875;
    public static int color23 = 2131099884;
    public static int color24 = 2131099885;
    public static int color25 = 2131099887;
    public static int color26 = 2131099927;
    public static int color27 = 2131099938;
    public static int color28 = 2131099953;
    public static int color29 = 2131099969;
    public static int color30 = 2131099972;
    public static int color31 = 2131099973;
    public static int color32 = 2131099975;
    public static int color33 = 2131099984;
    public static int color34 = 2131099985;
    public static int color35 = 2131099986;
    public static int color36 = 2131100824;
    public static int color37 = 2131100835;
    public static int color38 = 2131100839;
    public static int color39 = 2131100863;
    public static int color40 = 2131100864;
    public static int color41 = 2131100865;
    public static int color42 = 2131100866;
    public static int color43 = 2131100867;
    public static int color44 = 2131100868;
    public static int color45 = 2131100869;
    public static int color46 = 2131100870;
    public static int color47 = 2131100878;
    public static int color48 = 2131100928;
    public static int color49 = 2131100948;
    public static int color50 = 2131100953;
    public static int color51 = 2131100957;
    public static int color52 = 2131100958;
    public static int color53 = 2131100962;
    public static int color54 = 2131100964;
}
