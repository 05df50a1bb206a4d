/*
 * Holds analytics event-name strings as constants, listed roughly alphabetically by field name and
 * not grouped by feature. Each field is static final and set from a literal, so it is a
 * compile-time constant that the Java compiler copies into any code that reads it. A changed value
 * reaches that code only after it is recompiled. The class cannot be constructed from outside, its
 * one object is INSTANCE, and it holds no state besides these constants.
 */
package fr.quanevia.analytics;

/**
 * Declared final and paired with a private constructor, so it can be neither subclassed nor
 * instantiated elsewhere and serves only as a namespace.
 */
public final class AnalyticsEventNames {
    /**
     * The value strings, not the field names, are the event identifiers. Most are lower-case words
     * separated by spaces, many use a spaced 'feature - action' form, and a few join words with
     * underscores, so copy each literal exactly rather than following a pattern.
     */
    public static final String ACCEPT_VALUES = "accept values";
    public static final String ADD_BABY_NAME = "add baby name";
    public static final String ADD_CHILD = "add child";
    public static final String ADD_PREGNANCY_WEIGHT = "add pregnancy weight";
    public static final String ADD_PROFILE_DESCRIPTION = "add profile description";
    public static final String ADD_PROFILE_PICTURE = "add profile picture";
    public static final String ADD_TIMELAPSE_PHOTO = "add timelapse photo";
    public static final String APP_INITIALIZED = "app initialized";
    /**
     * Field and value differ: the value is 'fontsize - tap' and does not contain the word
     * 'article', so a text search for one will not find the other.
     */
    public static final String ARTICLE_FONT_SIZE_TAP = "fontsize - tap";
    public static final String ARTICLE_VOTE = "article - vote";
    public static final String AUDIO_VIEW = "audio - view";
    /**
     * These three field names share a prefix that appears in none of their values, so searching
     * the value literals for that prefix finds nothing.
     */
    public static final String CYMEDOR_CHANGE_SKIN_COLOR = "3d baby - change skin";
    public static final String CYMEDOR_OPEN = "3d baby - open";
    public static final String CYMEDOR_SHARE = "3d baby - share";
    /**
     * Value is "navigate my baby", unlike the "3d baby - " form of the other CYMEDOR events.
     */
    public static final String BABY_3D_NAVIGATE = "navigate my baby";
    public static final String BABY_SIZE_CHANGE_MS = "baby size - change ms";
    /**
     * Ad impressions have one constant per format (banner, interstitial, native and rewarded), all
     * ending in ' ads impression' but scattered by the alphabetical order.
     */
    public static final String BANNER_ADS_IMPRESSION = "banner ads impression";
    public static final String BLOCK_MOM = "block mom";
    public static final String CALENDAR_TAP_ITEM = "calendar - tap item";
    public static final String CHANGE_EMAIL = "change email";
    public static final String CHANGE_HOME_MS = "change home ms";
    public static final String CHANGE_PROFILE_PRIVACY = "change profile privacy";
    public static final String CHATBOT_SEND_MESSAGE = "chatbot - send message";
    public static final String COMPLETE_CHINESE_GENDER_PREDICTOR = "complete chinese gender predictor";
    public static final String COMPLETE_FIRST_CONSULTATION = "complete first consultation";
    public static final String COMPLETE_TASK = "complete task";
    /**
     * Plain 'create account' is a separate event from the steps that share the 'create account - '
     * prefix. It is also separate from CREATE_ACCOUNT_ERROR, whose value has no hyphen.
     */
    public static final String CREATE_ACCOUNT = "create account";
    public static final String CREATE_ACCOUNT_CHOOSE_MATERNITY_STATUS = "create account - choose maternity status";
    /**
     * The value reads 'choose auth method', so it holds a word the field name leaves out.
     */
    public static final String CREATE_ACCOUNT_CHOOSE_METHOD = "create account - choose auth method";
    public static final String CREATE_ACCOUNT_CHOOSE_TOPICS = "create account - choose topics";
    public static final String CREATE_ACCOUNT_END = "create account - end";
    public static final String CREATE_ACCOUNT_ERROR = "create account error";
    public static final String CREATE_ACCOUNT_SET_EMAIL = "create account - set email";
    public static final String CREATE_ACCOUNT_SET_FIRSTNAME = "create account - set firstname";
    public static final String CREATE_ACCOUNT_SET_MATERNITY_INFORMATION = "create account - set maternity information";
    public static final String CREATE_ACCOUNT_SET_PASSWORD = "create account - set password";
    public static final String CREATE_ACCOUNT_START = "create account - start";
    public static final String CREATE_ACCOUNT_START_EMAIL_VERIFICATION = "create account - start email verification";
    public static final String CREATE_ACCOUNT_START_GENDER_CAMERA = "create account - start gender camera";
    public static final String CREATE_ACCOUNT_START_GENDER_VERIFICATION = "create account - start gender verification";
    public static final String CREATE_ACCOUNT_VERIFIED_EMAIL = "create account - verified email";
    public static final String CREATE_ACCOUNT_VERIFIED_GENDER = "create account - verified gender";
    public static final String CREATE_BABY_NAMES_SURVEY = "create baby names survey";
    public static final String CREATE_COMMENT_IN_POST = "create comment in post";
    public static final String CREATE_NEW_TIMELAPSE = "create new timelapse";
    public static final String CREATE_POST = "create post";
    public static final String CREATE_POST_CHINESE_GENDER_PREDICTOR = "create post chinese gender predictor";
    public static final String CREATE_POST_CLICK = "create post - click";
    public static final String CREATE_POST_CREATE_TOPIC = "create post - create topic";
    /**
     * The value says 'add hashtag' while the field name says CLICK, so the two describe the action
     * differently.
     */
    public static final String CREATE_POST_HASHTAG_CLICK = "create post - add hashtag";
    public static final String CREATE_POST_START = "create post - start";
    public static final String CREATE_POST_START_SEARCHING_TOPIC = "create post - start searching topic";
    public static final String DARK_MODE_CHANGED = "dark mode changed";
    public static final String DEACTIVATE_ACCOUNT = "deactivate account";
    public static final String DECLARED_GAVE_BIRTH = "declare gave birth";
    public static final String DECLARED_TRYING_BECAME_PREGNANT = "declared trying became pregnant";
    /**
     * From here through DECLARE_CHILD_3Y_MORE, and also in DECLARE_PRG and
     * READ_ALL_STORIES_OF_DAY, values are joined with underscores. The DECLARE_PREGNANCY and
     * DECLARE_IS_* events are space-separated instead, so similar names can carry different
     * formats.
     */
    public static final String DECLARE_BIRTH = "declare_birth";
    public static final String DECLARE_CHILD = "declare_child";
    /**
     * The DECLARE_CHILD_* variants are plain labels. No ranges are computed or checked here, so
     * which one applies is decided wherever they are used.
     */
    public static final String DECLARE_CHILD_0M_12M = "declare_child_0m_12m";
    public static final String DECLARE_CHILD_0M_3M = "declare_child_0m_3m";
    public static final String DECLARE_CHILD_0M_6M = "declare_child_0m_6m";
    public static final String DECLARE_CHILD_1Y_MORE = "declare_child_1y_more";
    public static final String DECLARE_CHILD_3Y_MORE = "declare_child_3y_more";
    public static final String DECLARE_EXPECTATIONS = "declare expectations";
    /**
     * DECLARE_IS_MOM, DECLARE_IS_NONE, DECLARE_IS_PREGNANT and DECLARE_IS_TRYING form a four-value
     * 'declare is ...' set, distinct from the DECLARE_PREGNANCY and DECLARE_TRYING_TO_HAVE_A_BABY
     * literals.
     */
    public static final String DECLARE_IS_MOM = "declare is mom";
    public static final String DECLARE_IS_NONE = "declare is none";
    public static final String DECLARE_IS_PREGNANT = "declare is pregnant";
    public static final String DECLARE_IS_TRYING = "declare is trying";
    public static final String DECLARE_PREGNANCY = "declare pregnancy";
    public static final String DECLARE_PRG = "declare_prg";
    public static final String DECLARE_TRYING_TO_HAVE_A_BABY = "declare trying to have a baby";
    public static final String DELETE_ACCOUNT = "delete account";
    public static final String EDIT_MS_OPEN = "edit ms - open";
    public static final String EDIT_TIMELAPSE_NAME = "edit timelapse name";
    /**
     * Baby-name events mix two styles: 'baby names - filter' and 'baby names - show detail' on one
     * side, 'add baby name', 'open baby names' and 'create baby names survey' on the other.
     */
    public static final String FILTER_BABY_NAME = "baby names - filter";
    public static final String FOLLOW_MOM = "follow mom";
    /**
     * The FULL_CALENDAR_* fields use the 'home calendar - ' value prefix, while CALENDAR_TAP_ITEM
     * and OPEN_CALENDAR use 'calendar - ', so the two groups are separate events.
     */
    public static final String FULL_CALENDAR_CREATE_EVENT_END = "home calendar - create event end";
    public static final String FULL_CALENDAR_CREATE_EVENT_START = "home calendar - create event start";
    public static final String FULL_CALENDAR_DELETE_EVENT = "home calendar - delete event";
    public static final String FULL_CALENDAR_EDIT_EVENT_END = "home calendar - edit event end";
    public static final String FULL_CALENDAR_EDIT_EVENT_START = "home calendar - edit event start";
    public static final String FULL_CALENDAR_TAP_ITEM = "home calendar - tap item";
    /**
     * INSTANCE sits among the String constants but is the class's only object. Because those
     * Strings are compile-time constants, reading them does not trigger class initialisation or
     * depend on INSTANCE existing.
     */
    public static final AnalyticsEventNames INSTANCE = new AnalyticsEventNames();
    public static final String INTERSTITIAL_ADS_IMPRESSION = "interstitial ads impression";
    public static final String JOIN_GROUP = "join group";
    public static final String JOIN_TOPIC = "join topic";
    public static final String LIKE_COMMENT = "like comment";
    public static final String LIKE_POST = "like post";
    public static final String LOG_IN = "log in";
    public static final String LOG_IN_ASK_PASSWORD_RECOVERY = "log in - ask password recovery";
    public static final String LOG_IN_START = "log in - start";
    public static final String LOG_OUT = "log out";
    public static final String MAKE_VIDEO_FULL_SCREEN = "make video full screen";
    public static final String MUTE_VIDEO = "mute video";
    public static final String NATIVE_ADS_IMPRESSION = "native ads impression";
    /**
     * The value names no particular step, so the constant by itself does not say which onboarding
     * step finished.
     */
    public static final String ONBOARDING_FINISH_STEP = "onboarding - finish step";
    public static final String OPEN_ARTICLE = "open article";
    public static final String OPEN_BABY_NAMES = "open baby names";
    /**
     * OPEN_BABY_SIZE, OPEN_CALENDAR and OPEN_MY_BUMP have values in 'feature - open' order, while
     * most OPEN_* values start with 'open'. The word order of a value therefore cannot be inferred
     * from the field name.
     */
    public static final String OPEN_BABY_SIZE = "baby size - open";
    public static final String OPEN_BIRTH_CLUB = "open birth club";
    public static final String OPEN_CALENDAR = "calendar - open";
    public static final String OPEN_CHAT = "open chat";
    public static final String OPEN_CHINESE_GENDER_PREDICTOR = "open chinese gender predictor";
    public static final String OPEN_CHOOSE_AVATAR = "open choose avatar";
    public static final String OPEN_FEEDS_SETTINGS = "open feeds settings";
    public static final String OPEN_FIVE_POST = "open five post";
    public static final String OPEN_GROUP = "open group";
    public static final String OPEN_HASHTAG = "open hashtag";
    public static final String OPEN_HOME_TAB = "open home tab";
    public static final String OPEN_KICK_COUNTER = "open kick counter";
    public static final String OPEN_MESSAGES_SCREEN = "open messages screen";
    public static final String OPEN_MS = "open ms";
    public static final String OPEN_MY_BUMP = "my bump - open";
    public static final String OPEN_POST = "open post";
    public static final String OPEN_PREGNANCY_WEIGHT_TRACKER = "open pregnancy weight tracker";
    public static final String OPEN_REACTIONS_DETAIL = "open reactions details";
    public static final String OPEN_STORY = "open story";
    public static final String OPEN_TIMELAPSE = "open timelapse";
    public static final String OPEN_TOPIC = "open topic";
    /**
     * Paywall events use three forms: 'paywall loaded'; 'present paywall' and 'pay paywall'; and
     * 'paywall - tap display offer' under TAP_DISPLAY_OFFER_PAYWALL.
     */
    public static final String PAYWALL_LOADED = "paywall loaded";
    public static final String PAY_PAYWALL = "pay paywall";
    /**
     * The PREGNANCY_FOOD_* group shares the 'pregnancy food - ' prefix, with separate tap events
     * for category, food, risk and search.
     */
    public static final String PREGNANCY_FOOD_OPEN = "pregnancy food - open";
    public static final String PREGNANCY_FOOD_TAP_CATEGORY = "pregnancy food - tap category";
    public static final String PREGNANCY_FOOD_TAP_FOOD = "pregnancy food - tap food";
    public static final String PREGNANCY_FOOD_TAP_RISK = "pregnancy food - tap risk";
    public static final String PREGNANCY_FOOD_TAP_SEARCH = "pregnancy food - tap search";
    public static final String PREGNANCY_TODO_LIST_NAV_TAB = "pregnancy todo - navigation tab";
    public static final String PREGNANCY_TODO_OPEN = "pregnancy todo - open";
    public static final String PRESENT_PAYWALL = "present paywall";
    public static final String PUSH_NOTIFICATION_AUTHORIZATION_REQUESTED = "push notification authorization requested";
    public static final String PUSH_NOTIFICATION_AUTHORIZATION_STATUS_CHANGED = "push notification authorization status changed";
    /**
     * Underscore-joined like the DECLARE_* values above;
     * AnalyticsEventProperties.DAY_STORIES_READ_TOTAL uses the same style for its key.
     */
    public static final String READ_ALL_STORIES_OF_DAY = "read_all_stories_of_day";
    public static final String REPORT_COMMENT = "report comment";
    public static final String REPORT_MOM = "report mom";
    public static final String REPORT_POST = "report post";
    public static final String REQUEST_REVIEW = "request review";
    public static final String REWARDED_ADS_IMPRESSION = "rewarded ads impression";
    /**
     * The value writes 'seemore' as one word, so a search for 'see more' will not match it.
     */
    public static final String SEE_MORE_TAP = "seemore - tap";
    /**
     * SEND_MESSAGE, SEND_CHAT_MESSAGE and CHATBOT_SEND_MESSAGE are three distinct literals; using
     * the wrong one records the action under another event name.
     */
    public static final String SEND_CHAT_MESSAGE = "send chat message";
    public static final String SEND_MESSAGE = "send message";
    public static final String SHARE_CHINESE_GENDER_PREDICTOR = "share chinese gender predictor";
    public static final String SHARE_KICK_COUNTER = "share kick counter";
    /**
     * Timelapse sharing has one click event plus three separate events, for creating a post,
     * downloading and sharing externally.
     */
    public static final String SHARE_TIMELAPSE_CLICKED = "share timelapse clicked";
    public static final String SHARE_TIMELAPSE_CREATE_POST = "share timelapse create post";
    public static final String SHARE_TIMELAPSE_DOWNLOAD = "share timelapse download";
    public static final String SHARE_TIMELAPSE_EXTERNAL = "share timelapse external";
    public static final String SHOW_DETAIL_BABY_NAME = "baby names - show detail";
    /**
     * These three are the only values in the class with upper-case letters, so their case must be
     * kept exactly.
     */
    public static final String SIGNUP_T1 = "signup T1";
    public static final String SIGNUP_T2 = "signup T2";
    public static final String SIGNUP_T3 = "signup T3";
    public static final String START_KICK_COUNTER_SESSION = "start kick counter session";
    public static final String TAP_CREATE_ACCOUNT_BY_FACEBOOK = "tap create account by facebook";
    public static final String TAP_CREATE_ACCOUNT_BY_GOOGLE = "tap create account by google";
    public static final String TAP_DISPLAY_OFFER_PAYWALL = "paywall - tap display offer";
    public static final String TAP_HOME_NAVIGATION_TAB = "tap home navigation tab";
    public static final String TAP_SEARCH_FIELD = "tap search field";
    public static final String TAP_SEARCH_IN_GROUP = "tap search in group";
    public static final String TOGGLE_NOTIFICATION_DAILY_ARTICLE = "toggle notification daily article";
    public static final String TOGGLE_NOTIFICATION_KICK_COUNTER = "toggle notification kick counter";
    public static final String TOGGLE_PREGNANCY_WEIGHT_TRACKER_NOTIFICATION = "toggle pregnancy weight tracker notification";
    public static final String TOGGLE_TIMELAPSE_REMINDER = "toggle timelapse reminder";
    /**
     * Each billing period has its own trial event rather than one shared name.
     */
    public static final String TRIAL_STARTED_MONTHLY = "trial started monthly";
    public static final String TRIAL_STARTED_WEEKLY = "trial started weekly";
    public static final String TRIAL_STARTED_YEARLY = "trial started yearly";
    public static final String TRUE_USER = "true user";
    public static final String VERIFY_EMAIL_RESEND_CODE = "verify email - resend code";
    public static final String VERIFY_GENDER_RETRY = "verify gender - retry";
    public static final String VERIFY_GENDER_TAKE_SELFIE = "verify gender - take selfie";
    public static final String VIDEO_VIEW = "video - view";

    /**
     * Only the INSTANCE initialiser calls this, so no further object can be made outside the class
     * except by reflection.
     */
    private AnalyticsEventNames() {
    }
}
