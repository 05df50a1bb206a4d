/*
 * Holds thirteen numbered integer literals and, below them, font resource IDs copied from R.font.
 * All are public static, non-final ints, set when the class is first initialized.
 */
package app.res;

import fr.quanevia.R;

/**
 * The class is abstract with only static fields and is used through the class name.
 */
public abstract class OtherIds {
    /**
     * This literal has no resource name and stays fixed whatever R holds.
     */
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

    // Fields the code reads, each the matching R resource.
    public static int DESCRIPTION_FONT = R.font.description_font;
    /**
     * The font fields use mixed naming. DESCRIPTION_FONT and TITLE_FONT are upper case,
     * search_bar_font and section_title_font are snake_case, and the rest are camelCase. Each
     * still reads the R.font entry spelled in snake_case.
     */
    public static int TITLE_FONT = R.font.title_font;
    public static int buttonFont = R.font.button_font;
    public static int buttonWhiteFont = R.font.button_white_font;
    public static int customColorButtonFont = R.font.custom_color_button_font;
    public static int labelFont = R.font.label_font;
    public static int parameterTagFont = R.font.parameter_tag_font;
    public static int postTextFont = R.font.post_text_font;
    /**
     * The primary and secondary fields form parallel sets: body, button, caption, label, overline
     * and subtitle exist in both. primaryButtonFont and primaryHeadline have no secondary
     * counterpart.
     */
    public static int primaryBody = R.font.primary_body;
    public static int primaryButton = R.font.primary_button;
    public static int primaryButtonFont = R.font.primary_button_font;
    public static int primaryCaption = R.font.primary_caption;
    public static int primaryHeadline = R.font.primary_headline;
    public static int primaryLabel = R.font.primary_label;
    public static int primaryOverline = R.font.primary_overline;
    public static int primarySubtitle = R.font.primary_subtitle;
    public static int search_bar_font = R.font.search_bar_font;
    public static int secondaryBody = R.font.secondary_body;
    public static int secondaryButton = R.font.secondary_button;
    public static int secondaryCaption = R.font.secondary_caption;
    public static int secondaryLabel = R.font.secondary_label;
    public static int secondaryOverline = R.font.secondary_overline;
    public static int secondarySubtitle = R.font.secondary_subtitle;
    public static int section_title_font = R.font.section_title_font;
    public static int smallButtonFont = R.font.small_button_font;
    public static int tagFont = R.font.tag_font;
}
