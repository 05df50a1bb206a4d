/*
 * Wraps a parsed Uri and sorts it into an integer screen type, mainly by its host, with path
 * segments choosing between post, user and tool targets. Instances pass between components as
 * Parcelables that carry only the Uri. Equality and hashing also depend on the Uri alone. Callers
 * can also check whether the scheme is http or https and whether the query asks to skip ads.
 */
package fr.quanevia.utils

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import crashreporting.CrashReporter

@Keep
data class UrlScheme(val uri: Uri): Parcelable {

    constructor(urlAsString: String): this(Uri.parse(urlAsString))

    /**
     * Computed on every read. A URI with host post and path /abc has one segment and gives
     * TYPE_POST. Path /abc/comment/def has three segments with "comment" in the middle and gives
     * TYPE_POST_AND_COMMENT.
     */
    val type: Int get() {

        // A URI with no host, such as an opaque one, is unknown before any segment is read.
        if (uri.pathSegments == null || uri.host == null) {
            return TYPE_UNKNOWN
        }

        val pathSegments = uri.pathSegments

        // Logs the segments, joined by commas, each time the type is read.
        CrashReporter.debug(pathSegments.joinToString(","))

        val host = uri.host ?: return TYPE_UNKNOWN

        return when (host) {
            "surveys" -> TYPE_SURVEY
            "picture" -> TYPE_PICTURE
            "post", "posts" -> when {
                // Any other segment count, or a middle segment other than "comment", falls to
                // unknown.
                pathSegments.size == 3 && "comment" == pathSegments[1] -> TYPE_POST_AND_COMMENT
                pathSegments.size == 1 -> TYPE_POST
                else -> TYPE_UNKNOWN
            }
            "user" -> if (pathSegments.size == 1) TYPE_USER else TYPE_UNKNOWN
            "demands" -> TYPE_DEMANDS
            // Canvas
            "canvas" -> TYPE_CANVAS
            "brand" -> TYPE_BRAND
            "brands" -> TYPE_BRAND
            "my_profile" -> MY_PROFILE
            "conversation" -> TYPE_MESSAGING
            "club" -> NEW_USERS_UNREAD_CLUB
            "clubs" -> NEW_USERS_UNREAD_CLUBS
            "create_post" -> TYPE_CREATE_POST
            "edit_profile" -> EDIT_PROFILE
            "notifications" -> NOTIFICATIONS
            "search" -> SEARCH
            "maternity_stage" -> MATERNITY_STAGE
            "topic" -> TOPIC
            "chats" -> CHATS
            "pregnancy_weight_tracker" -> PREGNANCY_WEIGHT_TRACKER
            "timelapse_gallery" -> TIMELAPSE_GALLERY
            "chinese_gender_predictor" -> CHINESE_GENDER_PREDICTOR
            "kick_counter" -> KICK_COUNTER
            "tool_baby_name" -> BABY_NAME
            "featured_edito" -> TYPE_FEATURED_EDITO
            "reminder" -> TYPE_REMINDER
            "home" -> HOME
            "my_pregnancy" -> MY_PREGNANCY
            "my_baby" -> MY_BABY
            "my_groups" -> MY_GROUP
            "explore_groups" -> EXPLORE_GROUPS
            "create_group" -> CREATE_GROUP
            "calendar_event" -> CALENDAR_EVENT
            "request_review" -> REQUEST_REVIEW

            "new_post_around" -> NEW_POST_AROUND

            "paywall" -> PAYWALL

            "tools" -> when {
                // With no path the result is the tool list. Otherwise only the first segment is
                // matched, so /calendar/extra still gives TOOL_CALENDAR.
                pathSegments.isEmpty() -> TOOLS
                else -> when (pathSegments.first()) {
                    "timelapse_gallery" -> TIMELAPSE_GALLERY
                    "calendar" -> TOOL_CALENDAR
                    "baby_size" -> TOOL_BABY_SIZE
                    "my_bump" -> TOOL_MY_BUMP
                    else -> TYPE_UNKNOWN
                }
            }

            "insights" -> INSIGHTS

            "feed" -> FEED
            "story" -> STORY
            "baby_3d" -> BABY_3D
            "articles_collections" -> ARTICLES_COLLECTIONS
            "appium_bulk_screen" -> APPIUM_BULK_SCREEN
            "tool_pregnancy_todo_list" -> TOOL_PREGNANCY_TODO_LIST
            "tool_pregnancy_food" -> PREGNANCY_FOOD
            "appium_activate_analytics_test" -> APPIUM_ACTIVATE_ANALYTICS_TEST
            "article" -> ARTICLE

            else -> TYPE_UNKNOWN
        }
    }

    // Any HTTP(s) scheme
    fun isHttpLink(): Boolean = SCHEME_HTTP_PREFIX == uri.scheme || SCHEME_HTTPS_PREFIX == uri.scheme

    /**
     * Zero because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the Uri is written, and createFromParcel reads it back as the single value, so the
        // two must stay in step.
        out.writeParcelable(uri, flags)
    }

    /**
     * Two instances are equal exactly when their Uris are equal, which agrees with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlScheme) return false

        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int = uri.hashCode()

    fun shouldSkipAds(): Boolean {
        // True only when skip_ads is exactly "true". A missing parameter gives null, which makes
        // this false.
        return uri.getQueryParameter("skip_ads") == "true"
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the name the Parcelable framework looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UrlScheme> = ParcelCreator()
        /**
         * Callers compare type against these codes. The numbering has gaps, so the values imply no
         * order.
         */
        const val TYPE_UNKNOWN = 0
        const val TYPE_POST = 1
        const val TYPE_POST_AND_COMMENT = 2
        const val TYPE_DEMANDS = 3
        const val TYPE_USER = 4
        const val TYPE_PICTURE = 9
        const val TYPE_SURVEY = 12
        const val TYPE_MESSAGING = 15
        const val TYPE_CREATE_POST = 16
        const val NEW_USERS_UNREAD_CLUB = 17
        const val TYPE_BRAND = 20
        const val TYPE_CANVAS = 27
        const val NEW_POST_AROUND = 29
        const val NEW_USERS_UNREAD_CLUBS = 31
        const val EDIT_PROFILE = 33
        const val NOTIFICATIONS = 35
        const val SEARCH = 36
        const val MY_PROFILE = 37
        const val MATERNITY_STAGE = 38
        const val TOPIC = 39
        const val CHATS = 40
        const val PREGNANCY_WEIGHT_TRACKER = 41
        const val ARTICLE = 42
        const val TIMELAPSE_GALLERY = 43
        const val CHINESE_GENDER_PREDICTOR = 44
        const val KICK_COUNTER = 45
        const val BABY_NAME = 46
        const val TYPE_FEATURED_EDITO = 47
        const val TYPE_REMINDER = 48
        const val HOME = 49
        const val PREGNANCY_FOOD = 50
        const val TOOL_PREGNANCY_TODO_LIST = 51
        const val APPIUM_BULK_SCREEN = 52
        const val ARTICLES_COLLECTIONS = 53
        const val BABY_3D = 55
        const val STORY = 56
        const val FEED = 57
        const val APPIUM_ACTIVATE_ANALYTICS_TEST = 58
        const val TOOL_BABY_SIZE = 59
        const val TOOL_CALENDAR = 60
        const val TOOLS = 61
        const val TOOL_MY_BUMP = 62
        const val PAYWALL = 63
        const val INSIGHTS = 65
        const val EXPLORE = 66
        const val MY_BABY = 67
        const val MY_PREGNANCY = 68
        const val MY_GROUP = 69
        const val EXPLORE_GROUPS = 70
        const val CREATE_GROUP = 71
        const val CALENDAR_EVENT = 72
        const val REQUEST_REVIEW = 73

        /**
         * Matched exactly against uri.scheme, which Uri returns without the colon.
         */
        private const val SCHEME_HTTP_PREFIX = "http"
        private const val SCHEME_HTTPS_PREFIX = "https"
    }

    class ParcelCreator : Parcelable.Creator<UrlScheme> {
        override fun createFromParcel(parcel: Parcel): UrlScheme {
            // The !! throws if the parcel holds a null Uri.
            return UrlScheme(parcel.readParcelable(UrlScheme::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<UrlScheme?> {
            return arrayOfNulls(size)
        }
    }
}
