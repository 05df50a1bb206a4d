package app.resources;

/**
 * All values share the high half 0x7f14. The fields are not final, so they are not constant
 * expressions.
 */
public abstract class StringResourceIds {
    public static int resStringA = 0X7f140004;
    public static int resStringB = 0X7f140148;
    public static int resStringC = 0X7f14014e;
    public static int resStringD = 0X7f140156;
    public static int resStringE = 0X7f1401ab;
    public static int resStringF = 0X7f140373;
    public static int resStringG = 0X7f140374;
}
