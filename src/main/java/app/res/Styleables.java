/*
 * Gives the same kind of styleable mapping for four more views, laid out as an int[] array
 * followed by its attribute indexes. A caller obtains a TypedArray with, say, BIG_TITLE and then
 * reads BIG_TITLE_TITLE or BIG_TITLE_DESCRIPTION_MAX_LINES from it. An index from one group is
 * only meaningful against the array of that same group.
 */
package app.res;

import fr.quanevia.R;

/** Styleable arrays and attribute indexes under constant-style names, each the matching R field. */
public abstract class Styleables {
    public static int[] BIG_TITLE = R.styleable.BigTitle;
    public static int BIG_TITLE_DESCRIPTION = R.styleable.BigTitle_description;
    public static int BIG_TITLE_DESCRIPTION_MAX_LINES = R.styleable.BigTitle_descriptionMaxLines;
    public static int BIG_TITLE_ICON = R.styleable.BigTitle_icon;
    public static int BIG_TITLE_TITLE = R.styleable.BigTitle_title;
    public static int BIG_TITLE_TITLE_FIRST = R.styleable.BigTitle_titleFirst;
    public static int[] BUTTON_FLOATING = R.styleable.ButtonFloating;
    public static int BUTTON_FLOATING_ENABLED = R.styleable.ButtonFloating_enabled;
    public static int BUTTON_FLOATING_ICON = R.styleable.ButtonFloating_icon;
    public static int[] HEADER_CANCELABLE_SEARCH = R.styleable.HeaderCancelableSearch;
    public static int HEADER_CANCELABLE_SEARCH_HINT = R.styleable.HeaderCancelableSearch_hint;
    /**
     * HEADER_ICON has seven indexes, covering background, back icon and its visibility, right
     * icon, separator visibility, title and title icon.
     */
    public static int[] HEADER_ICON = R.styleable.HeaderIcon;
    public static int HEADER_ICON_BACKGROUND_COLOR = R.styleable.HeaderIcon_backgroundColor;
    public static int HEADER_ICON_BACK_ICON = R.styleable.HeaderIcon_backIcon;
    public static int HEADER_ICON_BACK_VISIBLE = R.styleable.HeaderIcon_backVisible;
    public static int HEADER_ICON_ICON_RIGHT = R.styleable.HeaderIcon_iconRight;
    public static int HEADER_ICON_SEPARATOR_VISIBLE = R.styleable.HeaderIcon_separatorVisible;
    public static int HEADER_ICON_TITLE = R.styleable.HeaderIcon_title;
    public static int HEADER_ICON_TITLE_ICON = R.styleable.HeaderIcon_titleIcon;
}
