/*
 * Holds eight literal resource ids, then copies of four R.raw ids and one R.color id, all mutable
 * static ints set at class initialisation.
 */
package app.resources;

import fr.quanevia.R;

public abstract class TertiaryResourceIds {
    public static int resTertiaryA = 0X7f120003;
    public static int resTertiaryB = 0X7f120006;
    public static int resTertiaryC = 0X7f120007;
    public static int resTertiaryD = 0X7f1201f6;
    public static int resTertiaryE = 0X7f1201f7;
    public static int resTertiaryF = 0X7f1201f9;
    public static int resTertiaryG = 0X7f120206;
    public static int resTertiaryH = 0X7f120214;

    // Fields the code reads, each the matching R resource.
    public static int backgroundMusic = R.raw.background_music;
    public static int heartbeat = R.raw.heartbeat;
    /**
     * Points to a different raw file from the heartbeat field above.
     */
    public static int heartbeatSound = R.raw.heartbeat_sound;
    public static int momHeaderAnimation = R.raw.mom_header_animation;
    /**
     * This is a color id, not raw media, so it must be resolved as a color rather than opened as a
     * raw stream.
     */
    public static int tooltipStroke = R.color.tooltipStroke;
}
