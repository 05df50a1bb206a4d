/*
 * Static int fields holding color resource ids, each set from the R class when ColorResources is
 * first loaded, so callers can name these colors through this class.
 */
package resources;

import fr.quanevia.R;

/** Color resource ids the code reads, each the matching R field. */
public abstract class ColorResources {
    public static int badge_gradient_end = R.color.badge_gradient_end;
    public static int badge_gradient_middle = R.color.badge_gradient_middle;
    public static int badge_gradient_start = R.color.badge_gradient_start;
    /**
     * Field names follow their R names exactly, camelCase or underscores alike, so renaming a
     * color resource means renaming its field here and at every reader.
     */
    public static int buttonColor = R.color.buttonColor;
    public static int header_background = R.color.header_background;
    public static int notification_icon_tint = R.color.notification_icon_tint;
    public static int selected_tab_gradient_end = R.color.selected_tab_gradient_end;
    public static int selected_tab_gradient_start = R.color.selected_tab_gradient_start;
    public static int selected_tab_text = R.color.selected_tab_text;
    public static int titleColor = R.color.titleColor;
    public static int title_text = R.color.title_text;
    public static int unselected_tab_background = R.color.unselected_tab_background;
    public static int unselected_tab_text = R.color.unselected_tab_text;
}
