/*
 * Keeps the app's small persisted settings and state in one private SharedPreferences file:
 * counters, flags, epoch-millisecond times, and a few objects stored as Gson JSON strings. init
 * must run once before any other member, because every accessor reads the lateinit preferences
 * field. Most members are get/set pairs over a single key, with each write queued through apply().
 * The members with logic are the launch-type check, the per-day open counter driven by onAppOpen
 * and isNewDay, the capped search history, and the JSON readers that return null for a missing or
 * unreadable value. wipeOff removes a fixed subset of the keys.
 */
package fr.quanevia.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import app.filter.Period2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import fr.quanevia.cymedor.data.model.CymeDorLocalResources
import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter
import fr.quanevia.common.data.model.adapter.OnboardingConfigurationStepResponseTypeAdapter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.OnboardingConfigurationResponse
import fr.quanevia.common.data.model.response.RemoteConfigResponse
import fr.quanevia.common.data.model.response.User
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle
import fr.quanevia.models.DemandUser
import fr.quanevia.models.Relatives
import fr.quanevia.models.serializers.DemandUserDemandStatusAdapter
import fr.quanevia.models.serializers.DemandUserUserStatusAdapter
import fr.quanevia.models.serializers.UserBlockedStatusAdapter
import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfigLocalModel
import weight.WeightUnit
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Keep
object AppPreferences {

    /**
     * The file is named after this object's simple class name. Renaming the object would point
     * every accessor at a new, empty file, and the values already stored would no longer be read.
     */
    private val APP_SHARED_PREFERENCES = AppPreferences::class.java.simpleName

    private const val UID = "wm_user_id"
    private const val TOKEN = "wm_user_token"
    private const val FIRST_FEED_SHOW = "wm_first_feed_show"
    private const val DISCOVERY_TUTORIAL_CLOSED = "wm_discovery_tutorial_closed"
    private const val LEVEL_HAS_CHANGED = "wm_level_has_changed"
    private const val GAME_LEVEL_ID = "wm_game_level_id_count"
    /**
     * These five keys are public, so code outside this object can address the same entries
     * directly, for instance through the wrapper from getRxSharedPreferences. The other keys stay
     * private.
     */
    const val UNREAD_CLUBS = "wm_unread_clubs"
    const val UNREAD_NOTIFICATIONS = "wm_unread_notifications"
    const val UNREAD_DEMANDS = "wm_unread_demands"
    const val IS_BLACKLISTED = "wm_is_blacklisted"
    const val BLACKLISTED_UNTIL = "wm_blacklisted_until"
    private const val INSTALLED_APP_VERSION = "INSTALL_APP_VERSION"
    private const val ANALYTICS_DO_TRACK_APP_DAY_OPENED_COUNT = "wm_analytics_app_opened_count"
    private const val APP_LAST_OPENED_DATE = "wm_analytics_app_last_opened_date"
    private const val LAST_HOME_FEED_SEEN_DATE = "wm_analytics_last_home_seen_date"
    private const val LAST_OPEN_CALENDAR_DATE = "LAST_OPEN_CALENDAR_DATE"
    private const val LAST_OPEN_HOME_DATE = "LAST_OPEN_HOME_DATE"
    private const val LAST_WEEK_HOME_OPENED = "LAST_WEEK_HOME_OPENED"
    private const val LAST_WEEK_BABY_3D_OPENED = "LAST_WEEK_BABY_3D_OPENED"
    private const val LAST_VERSION_PROMPTED_FOR_REVIEW = "LAST_VERSION_PROMPTED_FOR_REVIEW"
    private const val REQUEST_REVIEW_COUNT = "REQUEST_REVIEW_COUNT"
    private const val HOME_FEED_SEEN_COUNT = "HOME_FEED_SEEN_COUNT"
    private const val SAVED_TAB_POSITION = "SAVED_TAB_POSITION"
    private const val MENSTRUATION_CYCLE = "MENSTRUATION_CYCLE"
    private const val LAST_INTERSTITIAL_ADS_SEEN_DATE = "LAST_INTERSTITIAL_ADS_SEEN_DATE"
    private const val LAST_REWARDED_ADS_SEEN_DATE = "LAST_REWARDED_ADS_SEEN_DATE"
    private const val LAST_LOADER_INTERSTITIAL_ADS_TIME = "LAST_LOADER_INTERSTITIAL_ADS_TIME"
    private const val REWARDED_ACTION_COUNTER = "REWARDED_ACTION_COUNTER"
    private const val TRUE_USER_SENT = "TRUE_USER_SENT"
    private const val RELATIVES = "RELATIVES"
    private const val SEARCH_HISTORY = "SEARCH_HISTORY"
    private const val ALL_DAY_ALL_STORIES_READ = "ALL_DAY_ALL_STORIES_READ"
    private const val ARTICLE_FONT_SIZE = "ARTICLE_FONT_SIZE"
    private const val WEIGHT_UNIT = "WEIGHT_UNIT"
    private const val WEIGHT_TRACKER_FIRST_OPEN = "WEIGHT_TRACKER_FIRST_OPEN"
    private const val CANVAS_REMINDER_TITLE = "CANVAS_REMINDER_TITLE"
    private const val CANVAS_REMINDER_DATE = "CANVAS_REMINDER_DATE"
    private const val IS_FIRST_NOTIFICATION_STATUS_CHANGED =
        "IS_FIRST_NOTIFICATION_STATUS_CHANGED"
    private const val REMOTE_CONFIG = "REMOTE_CONFIG"
    private const val CYMEDOR_TEXTURE_TYPE = "CYMEDOR_TEXTURE_TYPE"
    private const val CYMEDOR_CONFIG = "CYMEDOR_CONFIG"
    private const val CYMEDOR_LAST_OPEN_DATE = "CYMEDOR_LAST_OPEN_DATE"
    private const val USER = "USER"

    private const val BABY_NAME_TABLE_VERSION = "BABY_NAME_TABLE_VERSION"

    /**
     * Only init assigns this field; any accessor used before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Call once before any other member. AppInfo is initialised here as well because
     * installationStatus reads the running version name from it. MODE_PRIVATE limits the file to
     * this app.
     */
    fun init(context: Context) {
        preferences = context.getSharedPreferences(APP_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        AppInfo.init(context)
    }

    /**
     * Wraps the same preferences file, so values written by the setters here can be observed
     * through it. Because create is called each time, every call returns a new wrapper.
     */
    @JvmStatic
    fun getRxSharedPreferences(): com.f2prateek.rx.preferences2.RxSharedPreferences = com.f2prateek.rx.preferences2.RxSharedPreferences.create(preferences)

    /**
     * Compares the version stored at the previous read with the running version name, and stores
     * the running one before returning. Reading is therefore not repeatable. On a fresh install
     * the first read gives FRESH_INSTALL and a second read in the same run gives
     * NORMAL_APP_LAUNCH. After an update from a to b, the first read gives APP_UPDATE and later
     * reads give NORMAL_APP_LAUNCH. Read it once per launch and keep the result.
     */
    @JvmStatic
    val installationStatus: LaunchType get() {
        val installedVersion = preferences.getString(INSTALLED_APP_VERSION, null)
        val openedVersion = AppInfo.getVersionName()
        // The new version is written before the when, but the comparison below uses
        // installedVersion, which was already read. This write only affects later reads.
        setInstallationStatus()
        return when {
            installedVersion == null -> LaunchType.FRESH_INSTALL
            installedVersion != openedVersion -> LaunchType.APP_UPDATE
            else -> LaunchType.NORMAL_APP_LAUNCH
        }
    }

    private fun setInstallationStatus() {
        preferences.edit().putString(INSTALLED_APP_VERSION, AppInfo.getVersionName()).apply()
    }

    /**
     * Negative values are stored as 0, so -2 becomes 0. setUnreadDemands and unreadNotifications
     * store their value unchanged.
     */
    @JvmStatic
    fun setUnreadClubsPosts(value: Int) {
        preferences.edit().putInt(UNREAD_CLUBS, if (value < 0) 0 else value).apply()
    }

    // The nearby map's filters (business.location.MapFilters): true when that kind of marker is filtered out (hidden);
    // each kind shows until the user turns it off.
    private fun mapFilter(key: String): Boolean = preferences.getBoolean(key, false)
    private fun setMapFilter(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
    fun getMapFilterMoms(): Boolean = mapFilter("map_filter_moms")
    fun setMapFilterMoms(value: Boolean) = setMapFilter("map_filter_moms", value)
    fun getMapFilterFollow(): Boolean = mapFilter("map_filter_follow")
    fun setMapFilterFollow(value: Boolean) = setMapFilter("map_filter_follow", value)
    fun getMapFilterSame(): Boolean = mapFilter("map_filter_same")
    fun setMapFilterSame(value: Boolean) = setMapFilter("map_filter_same", value)
    /** Whether search's discover list offers the local row (set your home) to a user without an address; hidden once dismissed. */
    fun getDisplayLocalInDiscover(): Boolean = preferences.getBoolean("display_local_in_discover", true)
    fun setDisplayLocalInDiscover(value: Boolean) = preferences.edit().putBoolean("display_local_in_discover", value).apply()
    fun getMapFilterAmbassadress(): Boolean = mapFilter("map_filter_ambassadress")
    fun setMapFilterAmbassadress(value: Boolean) = setMapFilter("map_filter_ambassadress", value)
    fun getMapFilterEvents(): Boolean = mapFilter("map_filter_events")
    fun setMapFilterEvents(value: Boolean) = setMapFilter("map_filter_events", value)
    fun getMapFilterClubs(): Boolean = mapFilter("map_filter_clubs")
    fun setMapFilterClubs(value: Boolean) = setMapFilter("map_filter_clubs", value)
    fun getMapFilterHealth(): Boolean = mapFilter("map_filter_health")
    fun setMapFilterHealth(value: Boolean) = setMapFilter("map_filter_health", value)
    fun getMapFilterShop(): Boolean = mapFilter("map_filter_shop")
    fun setMapFilterShop(value: Boolean) = setMapFilter("map_filter_shop", value)
    fun getMapFilterLeisure(): Boolean = mapFilter("map_filter_leisure")
    fun setMapFilterLeisure(value: Boolean) = setMapFilter("map_filter_leisure", value)
    fun getMapFilterFood(): Boolean = mapFilter("map_filter_food")
    fun setMapFilterFood(value: Boolean) = setMapFilter("map_filter_food", value)
    /**
     * This is a separate flag from the marker filters and records whether the filter hint was
     * displayed. It is false until set.
     */
    fun getHasDisplayedMapFilterHint(): Boolean = preferences.getBoolean("map_filter_hint_displayed", false)
    fun setHasDisplayedMapFilterHint(value: Boolean) = preferences.edit().putBoolean("map_filter_hint_displayed", value).apply()

    /** The legacy session's count of pending demands (SessionUtils.saveUnreadNotifications). */
    @JvmStatic
    fun setUnreadDemands(value: Int) {
        // No clamping here, so a negative value is stored as given. wipeOff does not remove this
        // key.
        preferences.edit().putInt(UNREAD_DEMANDS, value).apply()
    }

    /** The events badge of the older screens; cleared as soon as the user opens the events (EventsResetBadgeJob). */
    fun setHasUnreadEvents(value: Boolean) = preferences.edit().putBoolean("has_unread_events", value).apply()

    /** The local posts tab's radius: the spinner position of local_posts_filters (0 = neighbourhood ... 3 = other cities). */
    fun getLocalPostRadius(): Int = preferences.getInt("local_post_radius", 0)
    fun setLocalPostRadius(value: Int) = preferences.edit().putInt("local_post_radius", value).apply()

    /** The legacy session's blacklist state; a null end date is stored as no end date. */
    fun setBlacklistedInfo(isBlacklisted: Boolean, blacklistedUntil: Long?) {
        // The flag and the end date go through one editor, so both are applied together. A null
        // end date removes any older end date instead of leaving it in place.
        val editor = preferences.edit().putBoolean(IS_BLACKLISTED, isBlacklisted)
        if (blacklistedUntil == null) editor.remove(BLACKLISTED_UNTIL) else editor.putLong(BLACKLISTED_UNTIL, blacklistedUntil)
        editor.apply()
    }

    /**
     * A missing key reads as 0. wipeOff removes this key.
     */
    @JvmStatic
    var unreadNotifications: Int
        get() = preferences.getInt(UNREAD_NOTIFICATIONS, 0)
        set(value) {
            preferences.edit().putInt(UNREAD_NOTIFICATIONS, value).apply()
        }

    /**
     * When the key is missing, the getter returns an empty string, not null. Setting null removes
     * the key, because SharedPreferences treats a null string as removal, so the value then reads
     * back as an empty string. wipeOff removes this key and token.
     */
    @JvmStatic
    var uid: String?
        get() = preferences.getString(UID, "")
        set(firebase) {
            preferences.edit().putString(UID, firebase).apply()
        }

    /**
     * Uses the same empty-string default and null-as-removal behaviour as uid.
     */
    @JvmStatic
    var token: String?
        get() = preferences.getString(TOKEN, "")
        set(firebase) {
            preferences.edit().putString(TOKEN, firebase).apply()
        }

    /**
     * The key constant is declared near the end of the object. Its value is 0 until the first set.
     */
    @JvmStatic
    var happyMomentCount: Int
        get() = preferences.getInt(HAPPY_MOMENT_COUNT, 0)
        set(value) {
            preferences.edit().putInt(HAPPY_MOMENT_COUNT, value).apply()
        }

    /**
     * Increments by reading and then writing. Because it is private, only onAppOpen calls it, and
     * only when the previous open fell on another calendar day. So it counts distinct days, not
     * launches.
     */
    private fun updateDaysWhereAppHasBeenOpened() {
        val count = dailyOpeningsNumber
        preferences.edit().putInt(ANALYTICS_DO_TRACK_APP_DAY_OPENED_COUNT, count + 1).apply()
    }

    /**
     * Stores the current wall-clock time in epoch milliseconds. lastHomeFeedSeenDate returns 0
     * until this is first called.
     */
    @JvmStatic
    fun updateLastHomeSeenDate() {
        val now = Calendar.getInstance()
        preferences.edit().putLong(LAST_HOME_FEED_SEEN_DATE, now.timeInMillis).apply()
    }

    @JvmStatic
    val lastHomeFeedSeenDate: Long
        get() = preferences.getLong(LAST_HOME_FEED_SEEN_DATE, 0)

    /**
     * Must run after the isNewDay check in onAppOpen; see the comment there.
     */
    private fun updateLastAppOpenedDate() {
        val now = Calendar.getInstance()
        preferences.edit().putLong(APP_LAST_OPENED_DATE, now.timeInMillis).apply()
    }

    /**
     * Number of distinct calendar days recorded by onAppOpen. It is 0 before the first open.
     */
    val dailyOpeningsNumber: Int
        get() = preferences.getInt(ANALYTICS_DO_TRACK_APP_DAY_OPENED_COUNT, 0)

    private val lastOpenedDate: Long
        get() = preferences.getLong(APP_LAST_OPENED_DATE, 0)

    /**
     * Holds whatever version number the caller stores. It is 0 when none has been stored.
     */
    @JvmStatic
    var lastVersionPromptedForReview: Int
        get() = preferences.getInt(LAST_VERSION_PROMPTED_FOR_REVIEW, 0)
        set(value) {
            preferences.edit().putInt(LAST_VERSION_PROMPTED_FOR_REVIEW, value).apply()
        }

    // Keeps at most the three most recent searches, newest first, ignoring case duplicates
    fun addSearchHistory(query: String) {
        val searchHistory = getSearchHistory().toMutableList()
        val searchHistoryLowercase = searchHistory.map { it.lowercase() }
        // A query that matches a stored entry, ignoring case, returns early and leaves the list
        // untouched. For example, Foo after a stored foo neither adds an entry nor moves foo to
        // the front.
        if (searchHistoryLowercase.contains(query.lowercase())) return
        // With three entries stored, the oldest is dropped before the new one goes in at index 0:
        // [c, b, a] plus d gives [d, c, b]. A list of two simply grows to three.
        if (searchHistory.size >= 3) {
            searchHistory.removeAt(searchHistory.lastIndex)
        }
        searchHistory.add(0, query)
        // The list is written as a JSON array through a plain Gson(), not the configured gson
        // below. getSearchHistory reads it back with the same List<String> type.
        val mapType: Type =
            object : TypeToken<List<String>>() {}.type
        preferences.edit()
            .putString(SEARCH_HISTORY, Gson().toJson(searchHistory, mapType))
            .apply()
    }

    /**
     * Returns an empty list when nothing is stored or the stored string is empty; otherwise Gson
     * parses the JSON array. There is no catch here, so a parse exception reaches the caller,
     * including addSearchHistory.
     */
    fun getSearchHistory(): List<String> {
        val searchHistoryString = preferences.getString(SEARCH_HISTORY, null)
        if (!searchHistoryString.isNullOrEmpty()) {
            val mapType: Type = object : TypeToken<List<String>>() {}.type
            return Gson().fromJson(searchHistoryString, mapType)
        }
        return emptyList()
    }

    /**
     * Defaults to -1, so the first onNewSession stores 0 and the n-th stores n - 1.
     */
    val sessionCount: Int
        get() = preferences.getInt(SESSION_COUNT, -1)

    fun onNewSession() {
        // Increments by reading and then writing the stored value.
        preferences.edit().putInt(SESSION_COUNT, sessionCount + 1).apply()
    }

    /**
     * The order matters: isNewDay must see the previous open time before updateLastAppOpenedDate
     * overwrites it with now. If the two steps were swapped, isNewDay would compare now with now,
     * return false every time, and the day counter would never grow.
     */
    fun onAppOpen() {
        if (isNewDay(lastOpenedDate)) {
            updateDaysWhereAppHasBeenOpened()
        }
        updateLastAppOpenedDate()
    }

    @JvmStatic
    fun isNewDay(date: Long): Boolean {
        val now = Calendar.getInstance()
        val nowDay = now.get(Calendar.DAY_OF_YEAR)
        val lastOpenedDateCalendar = Calendar.getInstance()
        lastOpenedDateCalendar.time = Date(date)
        return date == 0L || lastOpenedDateCalendar.get(Calendar.DAY_OF_YEAR) != nowDay ||
            lastOpenedDateCalendar.get(Calendar.YEAR) != now.get(Calendar.YEAR)
    }

    @JvmStatic
    fun wipeOff() {
        // Removes only these ten keys, in one edit. User, relatives, remote config, country code,
        // dark mode, onboarding state, unread demands and every other key stay in the file.
        preferences.edit()
            .remove(UID)
            .remove(TOKEN)
            .remove(FIRST_FEED_SHOW)
            .remove(DISCOVERY_TUTORIAL_CLOSED)
            .remove(GAME_LEVEL_ID)
            .remove(LEVEL_HAS_CHANGED)
            .remove(UNREAD_CLUBS)
            .remove(UNREAD_NOTIFICATIONS)
            .remove(HOME_FEED_SEEN_COUNT)
            .remove(SAVED_TAB_POSITION)
            .apply()
    }

    /**
     * Both this getter and the setter below use BOTTOM_BAR_TAB_TAPED. The value is false until
     * set.
     */
    fun isBottomBarTabTaped(): Boolean {
        return preferences.getBoolean(BOTTOM_BAR_TAB_TAPED, false)
    }

    fun setBottomBarTabTaped(value: Boolean) {
        return preferences.edit().putBoolean(BOTTOM_BAR_TAB_TAPED, value).apply()
    }

    fun getAllDayAllStoriesRead(): MutableList<String> {
        // getStringSet returns a set that callers must not modify, so the values are copied into a
        // new list. The ?: covers a null result.
        return (preferences.getStringSet(ALL_DAY_ALL_STORIES_READ, mutableSetOf()) ?: mutableSetOf()).toMutableList()
    }

    /**
     * Adds today's date as a dd-MM-yyyy string in the default locale, then writes the whole
     * collection back as a set, so saving twice on the same day keeps one entry. toSet creates a
     * new set object, which SharedPreferences needs in order to record the change.
     */
    fun saveAllStoriesReadToday() {
        val currentDateTimeString =
            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
        val onboardingData = getAllDayAllStoriesRead()
        onboardingData.add(currentDateTimeString)
        preferences.edit().putStringSet(
            ALL_DAY_ALL_STORIES_READ,
            onboardingData.toSet()
        )
            .apply()
    }

    /**
     * False until setUpdatedTermsAccepted stores true.
     */
    fun isUpdatedTermsAccepted(): Boolean {
        return preferences.getBoolean(UPDATED_TERMS_ACCEPTED, false)
    }

    fun setTrueUserSent(sent: Boolean) {
        preferences.edit().putBoolean(TRUE_USER_SENT, sent).apply()
    }

    /**
     * False until setTrueUserSent stores true.
     */
    fun isTrueUserSent(): Boolean {
        return preferences.getBoolean(TRUE_USER_SENT, false)
    }

    fun setUpdatedTermsAccepted(accepted: Boolean) {
        preferences.edit().putBoolean(UPDATED_TERMS_ACCEPTED, accepted).apply()
    }

    /**
     * False until setOnboardingConsentAccepted stores true.
     */
    fun isOnboardingConsentAccepted(): Boolean {
        return preferences.getBoolean(ONBOARDING_CONSENT_ACCEPTED, false)
    }

    @JvmStatic
    fun setCountryCode(code: String?) {
        preferences.edit().putString(COUNTRY_CODE, code).apply()
    }

    val countryCode: String?
        get() = preferences.getString(COUNTRY_CODE, null)

    /** The older sign-up's consent step still to do; the consent step clears it. */
    fun setRgpdRequired(value: Boolean) = preferences.edit().putBoolean("rgpd_required", value).apply()

    fun saveOnboardingState(state: String?) {
        // Passing null removes the key, so onboardingState then reads null.
        preferences.edit().putString(ONBOARDING_STATE, state).apply()
    }

    val onboardingState: String?
        get() = preferences.getString(ONBOARDING_STATE, null)

    /** When the onboarding was ended (milliseconds), null until then. */
    var onboardingDate: Long?
        get() = preferences.getLong(ONBOARDING_DATE, 0L).takeIf { it > 0L }
        set(value) = preferences.edit().putLong(ONBOARDING_DATE, value ?: 0L).apply()

    fun setOnboardingConsentAccepted(accepted: Boolean) {
        preferences.edit().putBoolean(ONBOARDING_CONSENT_ACCEPTED, accepted).apply()
    }

    /**
     * Pairs with getTutorialCalendarShown, which reads false until this is called.
     */
    fun setTutorialCalendarShown(shown: Boolean) {
        preferences.edit().putBoolean(TUTORIAL_CALENDAR_SHOWN, shown).apply()
    }

    fun getTutorialCalendarShown(): Boolean {
        return preferences.getBoolean(TUTORIAL_CALENDAR_SHOWN, false)
    }

    /**
     * The group tutorial and the group search flags below use separate keys, and each is false
     * until set.
     */
    @JvmStatic
    fun setTutorialGroupShown(value: Boolean) {
        preferences.edit().putBoolean(TUTORIAL_GROUP, value).apply()
    }

    @JvmStatic
    fun getTutorialGroupShown(): Boolean {
        return preferences.getBoolean(TUTORIAL_GROUP, false)
    }

    @JvmStatic
    fun setSearchGroupShown(value: Boolean) {
        preferences.edit().putBoolean(SEARCH_GROUP, value).apply()
    }

    @JvmStatic
    fun getSearchGroupShown(): Boolean {
        return preferences.getBoolean(SEARCH_GROUP, false)
    }

    /**
     * Pairs with getArticleFontSize, which returns 100 when nothing has been stored.
     */
    fun setArticleFontSize(fontSize: Int) {
        preferences.edit().putInt(ARTICLE_FONT_SIZE, fontSize).apply()
    }

    fun getArticleFontSize(): Int {
        return preferences.getInt(ARTICLE_FONT_SIZE, 100)
    }

    /**
     * Time of the last interstitial in epoch milliseconds, or 0 before the first save.
     * saveLastInterstitialAdsSeenDate always writes System.currentTimeMillis().
     */
    val lastInterstitialAdsSeenDate: Long
        get() = preferences.getLong(LAST_INTERSTITIAL_ADS_SEEN_DATE, 0)

    fun saveLastInterstitialAdsSeenDate() {
        preferences.edit().putLong(LAST_INTERSTITIAL_ADS_SEEN_DATE, System.currentTimeMillis()).apply()
    }

    /** The operation of the last older-screen interstitial shown (InterstitialActivity), so it is not shown twice. */
    fun setLastInterstitialOperationId(operationId: String?) {
        preferences.edit().putString("last_interstitial_operation_id", operationId).apply()
    }

    /**
     * Null until setLastInterstitialOperationId stores an id, and null again after it is given
     * null.
     */
    fun getLastInterstitialOperationId(): String? = preferences.getString("last_interstitial_operation_id", null)

    /**
     * Stores System.currentTimeMillis(); lastRewardedAdsSeenDate reads 0 until this runs.
     */
    fun saveLastRewardedAdsSeenDate() {
        preferences.edit().putLong(LAST_REWARDED_ADS_SEEN_DATE, System.currentTimeMillis()).apply()
    }

    val lastRewardedAdsSeenDate: Long
        get() = preferences.getLong(LAST_REWARDED_ADS_SEEN_DATE, 0)

    /**
     * Unlike the two ad times above, this one takes its value from the caller rather than the
     * clock. It defaults to 0.
     */
    var lastLoaderInterstitialAdsTime: Long
        get() = preferences.getLong(LAST_LOADER_INTERSTITIAL_ADS_TIME, 0)
        set(time) {
            preferences.edit().putLong(LAST_LOADER_INTERSTITIAL_ADS_TIME, time).apply()
        }

    /**
     * Starts at 0. The stored value is whatever the caller sets; nothing here clamps or resets it.
     */
    var rewardedActionCounter: Int
        get() = preferences.getInt(REWARDED_ACTION_COUNTER, 0)
        set(counter) {
            preferences.edit().putInt(REWARDED_ACTION_COUNTER, counter).apply()
        }

    @JvmStatic
    fun clearRelatives() {
        preferences.edit().remove(RELATIVES).apply()
    }

    @JvmStatic
    fun saveRelatives(relatives: Relatives?) {
        val toJson = gson.toJson(relatives)
        preferences.edit().putString(RELATIVES, toJson).apply()
    }

    @JvmStatic
    val relatives: Relatives?
        get() {
            val relatives = preferences.getString(RELATIVES, null) ?: return null
            return try {
                gson.fromJson(relatives, Relatives::class.java)
            } catch (e: Throwable) {
                null
            }
        }

    @JvmStatic
    fun clearUser() {
        preferences.edit().remove(USER).apply()
    }

    @JvmStatic
    fun saveUser(user: User?) {
        val toJson = gson.toJson(user)
        preferences.edit().putString(USER, toJson).apply()
    }

    @JvmStatic
    val user: User?
        get() {
            val user = preferences.getString(USER, null) ?: return null
            return try {
                gson.fromJson(user, User::class.java)
            } catch (e: Throwable) {
                null
            }
        }

    /**
     * Reads true until the Boolean overload below stores false. The two overloads share one key:
     * no argument reads, a Boolean argument writes.
     */
    fun isFirstWeightTrackerOpen(): Boolean {
        return preferences.getBoolean(WEIGHT_TRACKER_FIRST_OPEN, true)
    }

    fun isFirstWeightTrackerOpen(value: Boolean) {
        preferences.edit().putBoolean(WEIGHT_TRACKER_FIRST_OPEN, value).apply()
    }

    /**
     * Passes the stored name, or null if none was ever written, to WeightUnit.fromName.
     * updateWeightUnit stores unit.name, so renaming an enum constant changes what values stored
     * earlier map to.
     */
    val weightUnit: WeightUnit
        get() {
            val weightUnitCode = preferences.getString(WEIGHT_UNIT, null)
            return WeightUnit.fromName(weightUnitCode)
        }

    fun updateWeightUnit(unit: WeightUnit) {
        preferences.edit().putString(WEIGHT_UNIT, unit.name).apply()
    }

    val canvasAlarmTitle: String?
        get() = preferences.getString(CANVAS_REMINDER_TITLE, null)

    val canvasAlarmDate: Long
        get() = preferences.getLong(CANVAS_REMINDER_DATE, 0)

    /**
     * Title and date are written in one edit, and removeCanvasAlarm clears both the same way.
     * canvasAlarmDate reads 0 and canvasAlarmTitle reads null when no alarm is stored.
     */
    fun setCanvasAlarm(date: Long, title: String) {
        preferences.edit().putString(CANVAS_REMINDER_TITLE, title).putLong(CANVAS_REMINDER_DATE, date).apply()
    }

    fun removeCanvasAlarm() {
        preferences.edit().remove(CANVAS_REMINDER_TITLE).remove(CANVAS_REMINDER_DATE).apply()
    }

    fun isContentOpened(): Boolean {
        return preferences.getBoolean(CONTENT_OPENED, false)
    }

    fun setContentOpened(value: Boolean) {
        preferences.edit().putBoolean(CONTENT_OPENED, value).apply()
    }

    /**
     * Defaults to true, unlike most flags here, until setFirstNotificationStatusChanged stores
     * false.
     */
    fun isFirstNotificationStatusChanged(): Boolean {
        return preferences.getBoolean(IS_FIRST_NOTIFICATION_STATUS_CHANGED, true)
    }

    fun setFirstNotificationStatusChanged(value: Boolean) {
        preferences.edit().putBoolean(IS_FIRST_NOTIFICATION_STATUS_CHANGED, value).apply()
    }

    fun setCalendarPopupNewShown(value: Boolean) {
        preferences.edit().putBoolean(SHOW_CALENDAR_POPUP_NEW, value).apply()
    }

    fun calendarPopupNewShown(): Boolean {
        return preferences.getBoolean(SHOW_CALENDAR_POPUP_NEW, false)
    }

    /**
     * Reads the key that setSavedTabPosition writes. It is null until set and null again after
     * wipeOff.
     */
    fun getCurrentTabPosition(): String? =
        preferences.getString(SAVED_TAB_POSITION, null)

    fun setSavedTabPosition(name: String) {
        preferences.edit().putString(SAVED_TAB_POSITION, name).apply()
    }

    @JvmStatic
    fun setRequestReviewCount(i: Int) {
        preferences.edit().putInt(REQUEST_REVIEW_COUNT, i).apply()
    }

    @JvmStatic
    fun getRequestReviewCount(): Int {
        return preferences.getInt(REQUEST_REVIEW_COUNT, 0)
    }

    /**
     * The key is built by appending name to the constant with no separator: name x gives
     * BABY_3D_FEATURE_INSTRUCTION_SHOWNx. Every distinct name therefore gets its own flag.
     */
    fun getCymedorFeatureInstructionShown(name: String): Boolean {
        return preferences.getBoolean(BABY_3D_FEATURE_INSTRUCTION_SHOWN + name, false)
    }

    fun setCymedorFeatureInstructionShown(name: String, shown: Boolean) {
        preferences.edit().putBoolean(BABY_3D_FEATURE_INSTRUCTION_SHOWN + name, shown).apply()
    }

    /**
     * Uses the same appended-name key scheme with BABY_3D_FEATURE_SELECTED; false for a name that
     * was never selected.
     */
    fun isCymedorFeatureSelected(name: String): Boolean = preferences.getBoolean(BABY_3D_FEATURE_SELECTED + name, false)

    /**
     * Only ever writes true; this object has no member that clears a selection.
     */
    fun setCymedorFeatureSelected(name: String) {
        preferences.edit().putBoolean(BABY_3D_FEATURE_SELECTED + name, true).apply()
    }

    /**
     * The flag is keyed by the title appended to VIDEO_FEED_READ, so two videos with the same
     * title share one flag.
     */
    fun setVideoFeedRead(title: String, read: Boolean) {
        preferences.edit().putBoolean(VIDEO_FEED_READ + title, read).apply()
    }

    fun videoFeedIsRead(title: String): Boolean {
        return preferences.getBoolean(VIDEO_FEED_READ + title, false)
    }

    fun getFeedVideoTutorialShown(): Boolean {
        return preferences.getBoolean(FEED_VIDEO_TUTORIAL_SHOWN, false)
    }

    fun setFeedVideoTutorialShown(value: Boolean) {
        preferences.edit().putBoolean(FEED_VIDEO_TUTORIAL_SHOWN, value).apply()
    }

    /**
     * The read and the write overloads share PREGNANCY_FOOD_ONBOARDING_SHOWN. It is false until
     * set.
     */
    fun isTalvoLinOnboardingShown(): Boolean =
        preferences.getBoolean(PREGNANCY_FOOD_ONBOARDING_SHOWN, false)

    fun isTalvoLinOnboardingShown(value: Boolean) {
        preferences.edit().putBoolean(PREGNANCY_FOOD_ONBOARDING_SHOWN, value).apply()
    }

    fun saveRemoteConfig(config: RemoteConfigResponse) {
        // Stored as JSON through the configured gson. remoteConfig reads it back and returns null
        // for a missing or unreadable value.
        val toJson = gson.toJson(config)
        preferences.edit().putString(REMOTE_CONFIG, toJson).apply()
    }

    val remoteConfig: RemoteConfigResponse?
        get() {
            val remoteConfigString = preferences.getString(REMOTE_CONFIG, null) ?: return null
            return try {
                gson.fromJson(remoteConfigString, RemoteConfigResponse::class.java)
            } catch (e: Throwable) {
                null
            }
        }

    @JvmStatic
    fun getIsDarkMode(): Boolean? {
        return if (preferences.contains(DARK_MODE)) {
            preferences.getBoolean(DARK_MODE, false)
        } else {
            null
        }
    }

    @JvmStatic
    fun setDarkMode(isDarkMode: Boolean) {
        preferences.edit().putBoolean(DARK_MODE, isDarkMode).apply()
    }

    @JvmStatic
    fun getDarkMode(): String? = preferences.getString(DARK_MODE_TYPE, null)

    @JvmStatic
    fun setDarkMode(darkMode: String) {
        preferences.edit().putString(DARK_MODE_TYPE, darkMode).apply()
    }

    fun getCymeDorTextureType(): String? = preferences.getString(CYMEDOR_TEXTURE_TYPE, null)

    fun setCymeDorTextureType(type: String) {
        preferences.edit().putString(CYMEDOR_TEXTURE_TYPE, type).apply()
    }

    /**
     * -1 marks that no table version has been stored. The two table-version getters below use the
     * same default.
     */
    fun getBabyNameTableVersion(): Int =
        preferences.getInt(BABY_NAME_TABLE_VERSION, -1)

    fun setBabyNameTableVersion(value: Int) {
        preferences.edit().putInt(BABY_NAME_TABLE_VERSION, value).apply()
    }

    fun getTalvoLinTableVersion(): Int =
        preferences.getInt(PREGNANCY_FOOD_TABLE_VERSION, -1)

    fun setTalvoLinTableVersion(value: Int) {
        preferences.edit().putInt(PREGNANCY_FOOD_TABLE_VERSION, value).apply()
    }

    fun getPregnancyTodoTasksTableVersion(): Int =
        preferences.getInt(PREGNANCY_TODO_TASKS_TABLE_VERSION, -1)

    fun setPregnancyTodoTasksTableVersion(value: Int) {
        preferences.edit().putInt(PREGNANCY_TODO_TASKS_TABLE_VERSION, value).apply()
    }

    /**
     * Returns null only when nothing is stored. There is no catch here, so a stored string that
     * Gson cannot parse throws to the caller.
     */
    fun getRalriMexConfig(): RalriMexConfigLocalModel? {
        val ralriMexConfigString = preferences.getString(BABY_NAMES_CONFIG, null)
        return if (ralriMexConfigString != null) {
            gson.fromJson(ralriMexConfigString, RalriMexConfigLocalModel::class.java)
        } else {
            null
        }
    }

    fun setRalriMexConfig(ralriMexConfig: RalriMexConfigLocalModel) {
        val value = gson.toJson(ralriMexConfig)
        preferences.edit().putString(BABY_NAMES_CONFIG, value).apply()
    }

    fun setShowGroupTabNewBadge(value: Boolean) {
        preferences.edit().putBoolean(SHOW_GROUP_TAB_NEW_BADGE, value).apply()
    }

    /**
     * Defaults to true until setShowGroupTabNewBadge stores false.
     */
    fun shouldShowGroupTabNewBadge(): Boolean {
        return preferences.getBoolean(SHOW_GROUP_TAB_NEW_BADGE, true)
    }

    /**
     * Missing key reads as 0. wipeOff removes this key.
     */
    @JvmStatic
    var homeFeedSeenCount: Int
        get() = preferences.getInt(HOME_FEED_SEEN_COUNT, 0)
        set(value) {
            preferences.edit().putInt(HOME_FEED_SEEN_COUNT, value).apply()
        }

    @JvmStatic
    fun getTodosCheckedIds() = preferences.getString(TODO_CHECKED_IDS, null)

    @JvmStatic
    fun saveTodosCheckedIds(jsonIds: String?) {
        preferences.edit().putString(TODO_CHECKED_IDS, jsonIds).apply()
    }

    @JvmStatic
    fun getReactionTooltipShown(): Boolean =
        preferences.getBoolean(SHOW_REACTION_TOOLTIP, false)

    @JvmStatic
    fun setReactionTooltipShown(value: Boolean) {
        preferences.edit().putBoolean(SHOW_REACTION_TOOLTIP, value).apply()
    }

    /**
     * Shared Gson for every object stored here. With these adapters registered, the listed types
     * are written and read through those adapters rather than by plain reflection. The property
     * comes after the members that use it, but it is set while the object initialises, before any
     * outside call can reach those members.
     */
    private val gson =  GsonBuilder()
        .registerTypeAdapter(MaternityStageDataResponse::class.java, MaternityStageDataResponseTypeAdapter())
        .registerTypeAdapter(DemandUser.DemandStatus::class.java, DemandUserDemandStatusAdapter)
        .registerTypeAdapter(DemandUser.UserStatus::class.java, DemandUserUserStatusAdapter)
        .registerTypeAdapter(User.Status::class.java, UserBlockedStatusAdapter)
        .registerTypeAdapter(
            OnboardingConfigurationResponse.OnboardingConfigurationStepResponse::class.java,
            OnboardingConfigurationStepResponseTypeAdapter()
        )
        .create()

    @JvmStatic
    fun saveMenstruationCycle(menstruationCycle: MenstruationCycle?) {
        val toJson = gson.toJson(menstruationCycle)
        preferences.edit().putString(MENSTRUATION_CYCLE, toJson).apply()
    }

    @JvmStatic
    fun getMenstruationCycle(): MenstruationCycle? {
        val menstruationCycle = preferences.getString(MENSTRUATION_CYCLE, null) ?: return null
        return try {
            gson.fromJson(menstruationCycle, MenstruationCycle::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    fun setLastOpenHomeDate(date: Long) {
        preferences.edit().putLong(LAST_OPEN_HOME_DATE, date).apply()
    }

    /**
     * The caller's value is stored as given. The default is 0, the same as the last-open calendar
     * date below.
     */
    fun getLastOpenHomeDate(): Long {
        return preferences.getLong(LAST_OPEN_HOME_DATE, 0)
    }

    fun setLastOpenCalendarDate(date: Long) {
        preferences.edit().putLong(LAST_OPEN_CALENDAR_DATE, date).apply()
    }

    fun getLastOpenCalendarDate(): Long {
        return preferences.getLong(LAST_OPEN_CALENDAR_DATE, 0)
    }

    /**
     * Together with the getter, which reads -1 until a week is stored.
     */
    fun setLastWeekHomeOpened(week: Int) {
        preferences.edit().putInt(LAST_WEEK_HOME_OPENED, week).apply()
    }

    fun getLastWeekHomeOpened(): Int = preferences.getInt(LAST_WEEK_HOME_OPENED, -1)

    /**
     * Uses the LAST_WEEK_BABY_3D_OPENED key, with -1 until a week is stored.
     */
    fun setLastWeekCymeDorOpened(week: Int) {
        preferences.edit().putInt(LAST_WEEK_BABY_3D_OPENED, week).apply()
    }

    fun getLastWeekCymeDorOpened(): Int = preferences.getInt(LAST_WEEK_BABY_3D_OPENED, -1)

    fun setLastCymedorOpenDate(date: Long) {
        preferences.edit().putLong(CYMEDOR_LAST_OPEN_DATE, date).apply()
    }

    /**
     * 0 until setLastCymedorOpenDate stores a time.
     */
    fun getLastCymedorOpenDate() = preferences.getLong(CYMEDOR_LAST_OPEN_DATE, 0)

    fun setCymedorOpened(opened: Boolean) {
        preferences.edit().putBoolean(BABY_3D_OPENED, opened).apply()
    }

    fun isCymedorOpened() = preferences.getBoolean(BABY_3D_OPENED, false)

    /**
     * Null when nothing is stored or when the JSON cannot be parsed, since Gson's Throwable is
     * caught.
     */
    fun getCymeDorLocalConfig(): CymeDorLocalResources? {
        val configString = preferences.getString(CYMEDOR_CONFIG, null) ?: return null
        return try {
            gson.fromJson(configString, CymeDorLocalResources::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    fun setCymeDorLocalConfig(config: CymeDorLocalResources) {
        val configString = gson.toJson(config)
        preferences.edit().putString(CYMEDOR_CONFIG, configString).apply()
    }

    @JvmStatic
    fun saveTimelineFilter(filter: Period2) {
        preferences.edit().putInt(TIMELINE_FILTER, filter.id).apply()
    }

    @JvmStatic
    fun getTimelineFilter(): Period2 {
        val id = preferences.getInt(TIMELINE_FILTER, Period2.WEEK.id)
        return Period2.fromId(id)
    }

    /**
     * The counter is 0 until set and is stored as given.
     */
    fun setHomeRalriMexAnimationCount(count: Int) {
        preferences.edit().putInt(BABY_NAMES_ANIMATION_COUNT, count).apply()
    }

    fun getHomeRalriMexAnimationCount(): Int = preferences.getInt(BABY_NAMES_ANIMATION_COUNT, 0)

    /**
     * Boolean-argument overload that writes the flag. The no-argument overload below reads it and
     * defaults to true.
     */
    fun isFirstRalriMexOpen(firstTime: Boolean) {
        preferences.edit().putBoolean(BABY_NAMES_FIRST_OPEN, firstTime).apply()
    }

    fun isFirstRalriMexOpen(): Boolean = preferences.getBoolean(BABY_NAMES_FIRST_OPEN, true)

    /**
     * Writes the survey-suggestion flag. The no-argument overload reads it and defaults to false.
     */
    fun isRalriMexSurveySuggestionOpened(open: Boolean) {
        preferences.edit().putBoolean(BABY_NAMES_SURVEY_SUGGESTION_OPEN, open).apply()
    }

    fun isRalriMexSurveySuggestionOpened(): Boolean =
        preferences.getBoolean(BABY_NAMES_SURVEY_SUGGESTION_OPEN, false)

    /**
     * These keys belong to members above; as compile-time constants, their place after those
     * members does not matter. Changing any key string here or above makes the app stop seeing the
     * value stored under the old string.
     */
    private const val HAPPY_MOMENT_COUNT = "HAPPY_MOMENT_COUNT"
    private const val TIMELINE_FILTER = "TIMELINE_FILTER"
    private const val TODO_CHECKED_IDS = "TODO_CHECKED_IDS"
    private const val BOTTOM_BAR_TAB_TAPED = "BOTTOM_BAR_TAB_TAPED"
    private const val CONTENT_OPENED = "CONTENT_OPENED"
    private const val ONBOARDING_CONSENT_ACCEPTED = "ONBOARDING_CONSENT_ACCEPTED"
    private const val ONBOARDING_STATE = "ONBOARDING_STATE"
    private const val ONBOARDING_DATE = "ONBOARDING_DATE"
    private const val TUTORIAL_CALENDAR_SHOWN = "TUTORIAL_CALENDAR_SHOWN"
    private const val TUTORIAL_GROUP = "TUTORIAL_GROUP"
    private const val SEARCH_GROUP = "SEARCH_GROUP"
    private const val COUNTRY_CODE = "wm_country_code"
    private const val SHOW_CALENDAR_POPUP_NEW = "SHOW_CALENDAR_POPUP_NEW"
    private const val SESSION_COUNT = "SESSION_COUNT"
    private const val BABY_NAMES_ANIMATION_COUNT = "BABY_NAMES_ANIMATION_COUNT"
    private const val BABY_3D_OPENED = "BABY_3D_OPENED"
    private const val BABY_3D_FEATURE_INSTRUCTION_SHOWN = "BABY_3D_FEATURE_INSTRUCTION_SHOWN"
    private const val BABY_3D_FEATURE_SELECTED = "BABY_3D_FEATURE_SELECTED"
    private const val VIDEO_FEED_READ = "VIDEO_FEED_READ"
    private const val FEED_VIDEO_TUTORIAL_SHOWN = "FEED_VIDEO_TUTORIAL_SHOWN"
    private const val DARK_MODE = "DARK_MODE"
    private const val DARK_MODE_TYPE = "DARK_MODE_TYPE"
    private const val BABY_NAMES_CONFIG = "BABY_NAMES_CONFIG"
    private const val SHOW_REACTION_TOOLTIP = "SHOW_REACTION_TOOLTIP"
    private const val BABY_NAMES_FIRST_OPEN = "BABY_NAMES_FIRST_OPEN"
    private const val BABY_NAMES_SURVEY_SUGGESTION_OPEN = "BABY_NAMES_SURVEY_SUGGESTION_OPEN"
    private const val SHOW_GROUP_TAB_NEW_BADGE = "SHOW_GROUP_TAB_NEW_BADGE"
    private const val PREGNANCY_FOOD_ONBOARDING_SHOWN = "PREGNANCY_FOOD_ONBOARDING_SHOWN"
    private const val UPDATED_TERMS_ACCEPTED = "UPDATED_TERMS_ACCEPTED"
    private const val PREGNANCY_FOOD_TABLE_VERSION = "PREGNANCY_FOOD_TABLE_VERSION"
    private const val PREGNANCY_TODO_TASKS_TABLE_VERSION = "PREGNANCY_TODO_TASKS_TABLE_VERSION"
}
