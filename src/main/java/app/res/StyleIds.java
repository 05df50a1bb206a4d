package app.res;

/**
 * Mutable statics in ascending order; style5 through style7 are consecutive.
 */
public abstract class StyleIds {
    public static int style1 = 2131886581;
    public static int style2 = 2131886587;
    public static int style3 = 2131886592;
    public static int style4 = 2131886595;
    public static int style5 = 2131886600;
    public static int style6 = 2131886601;
    public static int style7 = 2131886602;
}
