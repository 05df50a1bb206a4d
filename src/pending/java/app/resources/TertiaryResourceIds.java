package app.resources;

/**
 * All values share the high half 0x7f12. The low halves jump from 0x07 to 0x1f6, so the entries
 * are sparse.
 */
public abstract class TertiaryResourceIds {
    public static int resTertiaryA = 0X7f120003;
    public static int resTertiaryB = 0X7f120006;
    public static int resTertiaryC = 0X7f120007;
    public static int resTertiaryD = 0X7f1201f6;
    public static int resTertiaryE = 0X7f1201f7;
    public static int resTertiaryF = 0X7f1201f9;
    public static int resTertiaryG = 0X7f120206;
    public static int resTertiaryH = 0X7f120214;
}
