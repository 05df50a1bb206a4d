/*
 * Holds the fixed string keys for user properties, so every caller names a property with the same
 * literal text. The class is a holder of constants: the private constructor blocks outside
 * instantiation, and INSTANCE is the only object of it. The keys mix two spellings, words split by
 * spaces and words joined by underscores. Callers must use the exact literal, because a key
 * spelled the other way is a different string.
 */
package fr.quanevia.analytics;

public final class AnalyticsUserProperty {
    public static final int $stable = 0;
    /**
     * Sole instance, created when the class loads; no other code can make one because the
     * constructor is private.
     */
    public static final AnalyticsUserProperty INSTANCE = new AnalyticsUserProperty();

    /**
     * The string value, not the constant name, is the key, so editing a literal changes the key
     * while every reference to the constant still compiles.
     */
    public static final String HOME_VERSION_NAME = "home_version_name";
    public static final String ALGO_VERSION = "algo version";
    public static final String MATERNITY_STAGES = "maternity stages";
    public static final String TIME_ZONE = "time zone";
    public static final String JOINED_TOPICS = "joined topics";
    public static final String CHILDREN_COUNT = "children count";
    public static final String BIRTHYEAR = "birthyear";
    public static final String IS_US_GROUP = "is US group";
    public static final String ONBOARDING_PREGNANT_NAME = "onboarding pregnant name";
    public static final String ONBOARDING_MOM_NAME = "onboarding mom name";
    public static final String ONBOARDING_TRYING_NAME = "onboarding trying name";
    /**
     * This key "is_trying" is a different string from IS_TRYING_TO_HAVE_A_BABY below, so the two
     * are separate keys even though their names overlap.
     */
    public static final String IS_TRYING = "is_trying";
    public static final String PREGNANCY_AMENORRHEA_WEEK = "pregnancy amenorrhea week";
    public static final String PREGNANCY_WEEKS = "pregnancy weeks";
    public static final String CHILDREN_AGES_WEEKS = "children_ages_weeks";
    public static final String CHILDREN_AGES_DAYS = "children_ages_days";
    public static final String CHILDREN_AGES_MONTHS = "children_ages_months";
    public static final String CHILDREN_AGES_YEARS = "children_ages_years";
    public static final String DARK_MODE_ACTIVATED = "dark mode activated";
    public static final String DARK_MODE_TYPE = "dark mode type";
    public static final String SUBSCRIPTION_TYPE = "subscription type";
    public static final String IS_QUANEVIA_EMPLOYEE = "is quanevia employee";
    public static final String IS_TRYING_TO_HAVE_A_BABY = "is trying to have a baby";
    public static final String PERFORMED_ONBOARDING_PLATFORM = "performed onboarding platform";
    /**
     * This key and PUSH_NOTIF_AUTH_STATUS on the next line are two distinct strings for similarly
     * named properties; picking one does not set the other.
     */
    public static final String PUSH_NOTIFICATION_AUTHORIZATION_STATUS = "push notification authorization status";
    public static final String PUSH_NOTIF_AUTH_STATUS = "push_notif_auth_status";
    public static final String DAYS_SINCE_CREATED = "days since created";
    public static final String CREATED_AT = "created at";
    public static final String CREATED_AT_MONTH = "created at month";
    public static final String CREATED_AT_WEEK = "created at week";
    public static final String COUNTRY_CODE = "country code";
    public static final String SUBSCRIPTION_STARTED_AT = "subscription started at";
    public static final String SUBSCRIPTION_STARTED_AT_MONTH = "subscription started at month";
    public static final String SUBSCRIPTION_STARTED_AT_WEEK = "subscription started at week";
    public static final String SUBSCRIPTION_EXPIRED_AT = "subscription expired at";
    public static final String USER_AGE = "user_age";
    public static final String APP_MODE_MS = "app_mode_ms";
    public static final String IS_PREGNANT = "is_pregnant";
    /**
     * The singular "maternity stage" and the plural MATERNITY_STAGES above are different keys.
     */
    public static final String MATERNITY_STAGE = "maternity stage";
    public static final String IS_MOM = "is_mom";
    public static final String PREGNANCY_TRIMESTER = "pregnancy_trimester";
    public static final String SUBSCRIPTION_STATUS = "subscription_status";
    public static final String OS_TYPE = "os_type";
    public static final String HAS_CHILD_HOME = "has_child_home";
    public static final String HAS_PREGNANT_HOME = "has_pregnant_home";
    public static final String USER_ID = "user_id";

    private AnalyticsUserProperty() {
    }
}
