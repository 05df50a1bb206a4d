/*
 * Lists each kind of feed item together with the string that identifies it in JSON. Each
 * constant's @SerializedName repeats its value, so Gson maps a JSON string such as "create_post"
 * directly to CREATE_POST. fromValue performs the same lookup for strings that are handled outside
 * Gson. Parcel code in this package stores the constant name instead, so the name and the value
 * are two separate forms that must not be mixed.
 */
package fr.quanevia.models.items

import com.google.gson.annotations.SerializedName

/**
 * For each constant, value and the Gson name must stay identical. The constant name itself may
 * differ, as with RATING for "rate" and VERSION for "app_version".
 */
enum class ItemType(val value: String) {
    @SerializedName("unknown")
    UNKNOWN("unknown"),
    @SerializedName("post")
    POST("post"),
    @SerializedName("local")
    LOCAL("local"),
    @SerializedName("edit_profile")
    EDIT_PROFILE("edit_profile"),
    @SerializedName("ask_for_geolocation")
    ASK_FOR_GEOLOCATION("ask_for_geolocation"),
    @SerializedName("advertisement")
    ADVERTISEMENT("advertisement"),
    @SerializedName("live_chat_announcement")
    LIVE_CHAT_ANNOUNCEMENT("live_chat_announcement"),
    @SerializedName("rate")
    RATING("rate"),
    @SerializedName("rate_version")
    RATE_VERSION("rate_version"),
    @SerializedName("app_version")
    VERSION("app_version"),
    @SerializedName("no_item")
    NO_ITEM("no_item"),
    @SerializedName("no_activities")
    NO_ACTIVITIES("no_activities"),
    @SerializedName("header_section")
    HEADER_SECTION("header_section"),
    @SerializedName("following")
    FOLLOWING("following"),
    @SerializedName("mine")
    MINE("mine"),
    @SerializedName("same")
    SAME("same"),
    @SerializedName("best")
    BEST("best"),
    @SerializedName("around")
    AROUND("around"),
    @SerializedName("picture")
    PICTURE("picture"),
    @SerializedName("add_picture")
    ADD_PICTURE("add_picture"),
    @SerializedName("dropdown_filter")
    DROPDOWN_FILTER("dropdown_filter"),
    /**
     * The constant name and the wire string differ here: the JSON value "chips_filter" selects
     * RECOMMENDED_FEED_SETTINGS.
     */
    @SerializedName("chips_filter")
    RECOMMENDED_FEED_SETTINGS("chips_filter"),
    @SerializedName("live")
    LIVE("live"),
    @SerializedName("edit_maternity")
    EDIT_MATERNITY("edit_maternity"),
    @SerializedName("club_post")
    CLUB_POST("club_post"),
    @SerializedName("club")
    CLUB("club"),
    @SerializedName("empty")
    EMPTY("empty"),
    @SerializedName("unanswered")
    UNANSWERED("unanswered"),
    @SerializedName("event_post")
    EVENT_POST("event_post"),
    @SerializedName("event")
    EVENT("event"),
    @SerializedName("event_details")
    EVENT_DETAILS("event_details"),
    @SerializedName("create_event")
    CREATE_EVENT("create_event"),
    @SerializedName("create_local_club")
    CREATE_LOCAL_CLUB("create_local_club"),
    @SerializedName("create_poi")
    CREATE_POI("create_poi"),
    @SerializedName("poi")
    POI("poi"),
    @SerializedName("mom")
    MOM("mom"),
    @SerializedName("canvas")
    CANVAS("canvas"),
    @SerializedName("create_post")
    CREATE_POST("create_post"),
    @SerializedName("small_create_post")
    SMALL_CREATE_POST("small_create_post"),
    @SerializedName("small_create_post_local")
    SMALL_CREATE_POST_LOCAL("small_create_post_local"),
    @SerializedName("local_no_post_placeholder")
    LOCAL_NO_POST_PLACEHOLDER("local_no_post_placeholder"),
    @SerializedName("local_no_event_placeholder")
    LOCAL_NO_EVENT_PLACEHOLDER("local_no_event_placeholder"),
    @SerializedName("local_no_poi_placeholder")
    LOCAL_NO_POI_PLACEHOLDER("local_no_poi_placeholder"),
    @SerializedName("local_no_mom_placeholder")
    LOCAL_NO_MOM_PLACEHOLDER("local_no_mom_placeholder"),
    @SerializedName("local_no_club_placeholder")
    LOCAL_NO_CLUB_PLACEHOLDER("local_no_club_placeholder"),
    @SerializedName("join_club")
    JOIN_CLUB("join_club"),
    @SerializedName("survey")
    SURVEY("survey"),
    @SerializedName("game")
    GAME("game"),
    @SerializedName("carousel")
    CAROUSEL("carousel"),
    @SerializedName("testings_carousel")
    TESTINGS_CAROUSEL("testings_carousel");

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose value equals the
         * argument exactly, so matching is case-sensitive. An unmatched string such as "Post"
         * yields UNKNOWN instead of throwing.
         */
        fun fromValue(value: String): ItemType {
            return ItemType.values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
