/*
 * Re-exposes chosen ids from the kit's generated R class as public static constants. They are
 * grouped the way R groups them (ids, layouts, drawables, strings, menus), so kit code can read
 * them from one holder.
 */
package com.syvinor.shake;

/** Resource ids the kit reads through its own holder, each the matching field of com.syvinor.shake.R. */
public final class ShakeResources {

    /**
     * A private constructor with only static members: the class is never instantiated.
     */
    private ShakeResources() {
    }

    /**
     * Unlike the other groups, this one is named Ids rather than id, so callers write
     * ShakeResources.Ids.
     */
    public static final class Ids {
        /**
         * Each constant here takes the R.id field of the same name. Renaming or removing a view id
         * in a layout must be mirrored here, or the build fails.
         */
        public static final int shake_sdk_action_close = R.id.shake_sdk_action_close;
        public static final int shake_sdk_action_share = R.id.shake_sdk_action_share;
        public static final int shake_sdk_dialog_items = R.id.shake_sdk_dialog_items;
        public static final int shake_sdk_dialog_title = R.id.shake_sdk_dialog_title;
        public static final int shake_sdk_fragment_root = R.id.shake_sdk_fragment_root;
        public static final int shake_sdk_recycler_ui = R.id.shake_sdk_recycler_ui;
        public static final int shake_sdk_system_event_content = R.id.shake_sdk_system_event_content;
        public static final int shake_sdk_ticket_screenshot = R.id.shake_sdk_ticket_screenshot;
        public static final int shake_sdk_ticket_subtitle = R.id.shake_sdk_ticket_subtitle;
        public static final int shake_sdk_ticket_time = R.id.shake_sdk_ticket_time;
        public static final int shake_sdk_ticket_title = R.id.shake_sdk_ticket_title;
        public static final int shake_sdk_toolbar = R.id.shake_sdk_toolbar;
        public static final int shake_sdk_toolbar_badge = R.id.shake_sdk_toolbar_badge;
        public static final int shake_sdk_toolbar_root = R.id.shake_sdk_toolbar_root;
        public static final int shake_sdk_toolbar_title = R.id.shake_sdk_toolbar_title;
    }

    /**
     * Each layout constant names the layout file of the same name.
     */
    public static final class layout {
        public static final int shake_sdk_activity_history_detail_fragment = R.layout.shake_sdk_activity_history_detail_fragment;
        public static final int shake_sdk_bottom_sheet_dialog_list = R.layout.shake_sdk_bottom_sheet_dialog_list;
    }

    /**
     * Drawables used for the back arrow and for a ticket that has no screenshot.
     */
    public static final class drawable {
        public static final int shake_sdk_ic_back = R.drawable.shake_sdk_ic_back;
        public static final int shake_sdk_ic_placeholder_empty_screenshot = R.drawable.shake_sdk_ic_placeholder_empty_screenshot;
    }

    /**
     * Each string constant points at the string resource of the same name.
     */
    public static final class string {
        public static final int shake_sdk_home_no_description = R.string.shake_sdk_home_no_description;
        public static final int shake_sdk_home_pending_upload = R.string.shake_sdk_home_pending_upload;
        public static final int shake_sdk_interval_now = R.string.shake_sdk_interval_now;
    }

    /**
     * The only menu the holder exposes.
     */
    public static final class menu {
        public static final int shake_sdk_menu_activity_history_detail = R.menu.shake_sdk_menu_activity_history_detail;
    }
}
