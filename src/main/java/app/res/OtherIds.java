package app.res;

/**
 * Mutable statics; other1 through other6 hold consecutive values, then the sequence skips two
 * (2131296263 to 2131296266).
 */
public abstract class OtherIds {
    public static int other1 = 2131296258;
    public static int other2 = 2131296259;
    public static int other3 = 2131296260;
    public static int other4 = 2131296261;
    public static int other5 = 2131296262;
    public static int other6 = 2131296263;
    public static int other7 = 2131296266;
    public static int other8 = 2131296267;
    public static int other9 = 2131296268;
    public static int other10 = 2131296269;
    public static int other11 = 2131296270;
    public static int other12 = 2131296271;
    public static int other13 = 2131296272;
}
