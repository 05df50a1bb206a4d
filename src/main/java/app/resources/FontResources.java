/*
 * Field names do not always follow the resource names. REGULAR points to R.font.regular, while
 * regularFont points to a separate resource, R.font.regular_font.
 */
package app.resources;

import fr.quanevia.R;

/** Font resource ids the code reads, each the matching R field. */
public abstract class FontResources {
    /**
     * This is the only field here named in constant style.
     */
    public static int REGULAR = R.font.regular;
    public static int dialogChoiceFont = R.font.dialog_choice_font;
    public static int followFont = R.font.follow_font;
    public static int followingFont = R.font.following_font;
    public static int infoButtonFont = R.font.info_button_font;
    public static int link_font = R.font.link_font;
    public static int optionName = R.font.option_name;
    public static int propositionFont = R.font.proposition_font;
    public static int readSnippet = R.font.read_snippet;
    public static int regularFont = R.font.regular_font;
    public static int textButton = R.font.text_button;
    public static int unreadSnippet = R.font.unread_snippet;
}
