package app.res;

/**
 * Public, non-final statics in ascending order. string1 through string5 are consecutive, as are
 * string15 through string22. Reassigning a field changes what every reader sees, and none can be a
 * switch case label.
 */
public abstract class StringIds {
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
    public static int string23 = 2131954276;
}
