/*
 * Holds analytics property keys as compile-time String constants, so the compiler copies each
 * value into code that reads it. A changed key reaches callers only once they are recompiled.
 * Fields are listed roughly alphabetically, the class cannot be constructed from outside, and
 * INSTANCE is its one object.
 */
package fr.quanevia.analytics;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated elsewhere and
 * acts only as a namespace.
 */
public final class AnalyticsEventProperties {
    /**
     * Keys are mostly lower-case words separated by spaces. AD_UNIT ('adUnit'),
     * DAY_STORIES_READ_TOTAL and FIRST_STATUS_CHANGE break this with camel case or underscores, so
     * keys must be copied exactly.
     */
    public static final String ACTION = "action";
    public static final String AD_NETWORK_NAME = "ad network name";
    public static final String AD_UNIT = "adUnit";
    public static final String AGE_IN_MINUTES = "age in minutes";
    public static final String ALGO_VERSION = "algo version";
    public static final String ANSWERS = "answers";
    public static final String AUTHOR_CHILDREN_COUNT = "author children count";
    public static final String AUTHOR_LAST_CHILD_AGE_IN_MONTHS = "author last child age in months";
    public static final String AUTHOR_MATERNITY_STAGE = "author maternity stage";
    public static final String AUTH_METHOD = "auth method";
    /**
     * CALENDAR_ITEM, CALENDAR_ITEM_ID and CALENDAR_ITEM_TITLE store plain 'item', 'item id' and
     * 'item title', with no calendar prefix in the key text.
     */
    public static final String CALENDAR_ITEM = "item";
    public static final String CALENDAR_ITEM_ID = "item id";
    public static final String CALENDAR_ITEM_TITLE = "item title";
    public static final String CATEGORY = "category";
    public static final String CHAT_NAME = "chat name";
    public static final String CHAT_UUID = "chat uuid";
    public static final String COLLECTION = "collection";
    public static final String COMMENTS = "comments";
    public static final String COMMENT_AUTHOR_UUID = "comment author uuid";
    public static final String COMMENT_LIKES = "comment likes";
    public static final String COMMENT_TEXT = "comment text";
    public static final String CONTENT_TYPE = "content type";
    public static final String COUNT = "count";
    /**
     * 'currency' and 'currency code' are separate keys, and nothing here ties either one to a
     * value format.
     */
    public static final String CURRENCY = "currency";
    public static final String CURRENCY_CODE = "currency code";
    public static final String DAY_STORIES_READ_TOTAL = "day_stories_read_total";
    public static final String DESTINATION = "destination";
    public static final String ERROR = "error";
    public static final String ERROR_COUNT = "error count";
    public static final String EVENT_NAME = "event name";
    public static final String FIRST_STATUS_CHANGE = "first_status_change";
    public static final String FOOD_ID = "food id";
    public static final String FROM = "from";
    public static final String FROM_TAP = "from tap";
    public static final String GROUP = "group";
    public static final String GROUP_ID = "group id";
    public static final String HASHTAG = "hashtag";
    public static final String HAS_AUDIO = "has audio";
    public static final String HAS_PICTURE = "has picture";
    public static final String HAS_VIDEO = "has video";
    public static final String ID = "id";
    /**
     * INSTANCE sits among the String constants but is the class's only object. Reading those
     * compile-time constants does not depend on it having been created.
     */
    public static final AnalyticsEventProperties INSTANCE = new AnalyticsEventProperties();
    public static final String IS_DOUBLE_TAP = "is double tap";
    public static final String IS_REPLY = "is reply";
    public static final String IS_WELCOME_POST = "is welcome post";
    public static final String JOINED_TOPICS = "joined topics";
    public static final String KEY = "key";
    public static final String LIKES = "likes";
    public static final String LOADING_TIME = "loading time";
    /**
     * Singular and plural keys coexist (MATERNITY_STAGE and MATERNITY_STAGES, STAGE and STAGES),
     * along with AUTHOR_ and PREVIOUS_ variants, and each has its own key text.
     */
    public static final String MATERNITY_STAGE = "maternity stage";
    public static final String MATERNITY_STAGES = "maternity stages";
    public static final String MATERNITY_STATUS = "maternity status";
    public static final String MULTISELECT = "multiselect";
    public static final String NAME = "name";
    public static final String OFFERING_ID = "offering id";
    /**
     * The value is 'pack id', shorter than the field name, so text lookups must use 'pack id'.
     */
    public static final String PACKAGE_ID = "pack id";
    public static final String PAYWALL_VERSION = "paywall version";
    public static final String POSITION = "position";
    public static final String POSITION_IN_FEED = "position in feed";
    public static final String POST = "post";
    public static final String POST_AUTHOR_UUID = "post author uuid";
    public static final String PREGNANCY_COMPLETED_WEEKS = "pregnancy completed weeks";
    public static final String PREVIOUS_MATERNITY_STAGE = "previous maternity stage";
    public static final String PRICE = "price";
    public static final String PRIVACY = "privacy";
    public static final String PRODUCT_ID = "product id";
    public static final String PURCHASE_CONTEXT = "purchase context";
    public static final String PURCHASE_TYPE = "purchase type";
    public static final String REASON = "reason";
    public static final String REMIND = "remind";
    public static final String REPLY_AUTHOR_ID = "reply author id";
    public static final String REPLY_COMMENT_ID = "reply comment id";
    public static final String SAMPLING = "sampling";
    public static final String SKIN_TONE = "skin tone";
    public static final String STAGE = "stage";
    public static final String STAGES = "stages";
    public static final String STATUS = "status";
    /**
     * The value is 'survey answers count', plural where the field name is singular.
     */
    public static final String SURVEY_ANSWER_COUNT = "survey answers count";
    public static final String TAB = "tab";
    public static final String TEXT = "text";
    public static final String TITLE = "title";
    public static final String TOPICS = "topics";
    public static final String TO_FEATURE = "to feature";
    public static final String TYPE = "type";
    /**
     * UUID ('uuid') and ID ('id') are separate keys, as are the author-specific
     * COMMENT_AUTHOR_UUID, POST_AUTHOR_UUID and REPLY_AUTHOR_ID.
     */
    public static final String UUID = "uuid";
    public static final String VALUE = "value";
    public static final String VERSION = "version";
    public static final String VIDEO_LENGTH = "video length";
    public static final String VOTE_VALUE = "vote value";
    public static final String WAS_RECOMMENDED = "was recommended";
    public static final String WATCH_TIME = "watch time";
    public static final String WATCH_TIME_PERCENTAGE = "watch time percentage";

    /**
     * Only the INSTANCE initialiser calls this, so no other object is created outside reflection.
     */
    private AnalyticsEventProperties() {
    }
}
