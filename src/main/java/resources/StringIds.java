/*
 * Static int fields holding string ids in alphabetical order, each set from the R class when
 * StringIds is first loaded.
 */
package resources;

import fr.quanevia.R;

/** String resource ids the code reads, each the matching R field. */
public abstract class StringIds {
    /**
     * Each field name equals its string's R name, so a renamed or deleted string stops this class
     * from compiling until the field is changed too.
     */
    public static int about = R.string.about;
    public static int blocked_moms = R.string.blocked_moms;
    public static int calendar_toolbar_title = R.string.calendar_toolbar_title;
    public static int country = R.string.country;
    public static int dark_mode = R.string.dark_mode;
    public static int delete_account = R.string.delete_account;
    public static int disable_account = R.string.disable_account;
    public static int feed_sub_tab_title = R.string.feed_sub_tab_title;
    public static int group_toolbar_groups = R.string.group_toolbar_groups;
    /**
     * Only the id is held here; any arguments the string's placeholder takes are supplied wherever
     * it is formatted.
     */
    public static int groups_banner_title_placeholder_number = R.string.groups_banner_title_placeholder_number;
    public static int help = R.string.help;
    public static int home_toolbar_title = R.string.home_toolbar_title;
    public static int language = R.string.language;
    public static int me_toolbar_title = R.string.me_toolbar_title;
    public static int notifications = R.string.notifications;
    public static int paywall_title = R.string.paywall_title;
    public static int preferences = R.string.preferences;
    public static int privacy_title = R.string.privacy_title;
    public static int profile_title = R.string.profile_title;
    public static int search_all = R.string.search_all;
    public static int search_article = R.string.search_article;
    /**
     * search_menum is spelled as its R field is; keep the two in step.
     */
    public static int search_menum = R.string.search_menum;
    public static int search_profile = R.string.search_profile;
    public static int settings = R.string.settings;
    public static int terms = R.string.terms;
}
