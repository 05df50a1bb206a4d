/*
 * Holds two groups of static int resource ids: literal values in the first block and copies of
 * R.plurals ids in the second, all assigned once when the class is initialised. The class is
 * abstract with only static members, so callers read the fields directly rather than through an
 * instance. None of the fields is final, so none is a constant expression: they cannot serve as
 * switch case labels, and code that assigns one changes it for every reader in the process.
 */
package app.resources;

import fr.quanevia.R;

public abstract class SecondaryResourceIds {
    /**
     * Unlike the block below, these are written as literals, so regenerating R does not update
     * them.
     */
    public static int resSecondaryA = 0X7f110002;
    public static int resSecondaryB = 0X7f110004;
    public static int resSecondaryC = 0X7f110008;
    public static int resSecondaryD = 0X7f11000a;
    public static int resSecondaryE = 0X7f11000b;
    public static int resSecondaryF = 0X7f11000c;
    public static int resSecondaryG = 0X7f11000d;
    public static int resSecondaryH = 0X7f110024;
    public static int resSecondaryI = 0X7f110025;
    public static int resSecondaryJ = 0X7f110027;
    public static int resSecondaryK = 0X7f110029;
    public static int resSecondaryL = 0X7f11002a;
    public static int resSecondaryM = 0X7f11002c;
    public static int resSecondaryN = 0X7f11002d;
    public static int resSecondaryO = 0X7f11002e;
    public static int resSecondaryP = 0X7f110031;
    public static int resSecondaryQ = 0X7f110032;
    public static int resSecondaryR = 0X7f110033;
    public static int resSecondaryS = 0X7f110034;
    public static int resSecondaryT = 0X7f110035;
    public static int resSecondaryU = 0X7f110036;

    // Fields the code reads, each the matching R resource.
    public static int R_PluralString_onboarding_baby_size_day_description = R.plurals.R_PluralString_onboarding_baby_size_day_description;
    /**
     * Plural ids name quantity strings that Android resolves together with a count, so a lookup
     * needs both the id and a number.
     */
    public static int R_PluralString_onboarding_baby_size_week_description = R.plurals.R_PluralString_onboarding_baby_size_week_description;
    public static int R_PluralString_onboarding_baby_size_week_short_description = R.plurals.R_PluralString_onboarding_baby_size_week_short_description;
    public static int days = R.plurals.days;
    public static int hours = R.plurals.hours;
    public static int membersCount = R.plurals.membersCount;
    public static int minutes = R.plurals.minutes;
    public static int monthLabel = R.plurals.monthLabel;
    public static int pregnancyDays = R.plurals.pregnancyDays;
    public static int pregnancyWeeks = R.plurals.pregnancyWeeks;
    public static int pregnancyWeeksAndDays = R.plurals.pregnancyWeeksAndDays;
    public static int resTopicCountWarning = R.plurals.resTopicCountWarning;
    public static int tasks_delete_failure = R.plurals.tasks_delete_failure;
    public static int tasks_delete_success = R.plurals.tasks_delete_success;
    public static int timelineLabel = R.plurals.timelineLabel;
    public static int topicLimitReached = R.plurals.topicLimitReached;
}
