/*
 * Converts between backend timestamps in seconds, Date objects and strings, and turns elapsed time
 * into localized age and "ago" labels. The labels follow one path: getElapsedTime gives
 * milliseconds from a seconds timestamp, the elapsedTo* methods divide that into whole units, and
 * the caller returns the first unit band that matches. Several methods take their resources from
 * AppInfo.getContext() rather than from a parameter. Every "now" comes from the device clock and
 * is read afresh on each call.
 */
package fr.quanevia.utils;

import android.content.Context;
import android.util.Log;

import fr.quanevia.R;
import fr.quanevia.models.Relative;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** A day as the API writes it, e.g. 2024-03-05 (the menstruation cycle's start). */
    public static String formatDate(Date date) {
        // Locale.US keeps the digits ASCII whatever the device language. The date is taken in the
        // default time zone, unlike formatIsoDateTimeUtc.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(date);
    }

    /** An instant in ISO 8601 UTC, e.g. 2024-03-05T09:30:00Z, as the API returns dates. */
    public static String formatIsoDateTimeUtc(Date date) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        // The Z in the pattern is only a literal letter, so without forcing UTC here the local
        // wall time would be labelled as UTC.
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
    private static final String TAG = "DateUtils";

    /** The date in the given SimpleDateFormat pattern (e.g. "MMM. yyyy"), in the default locale. */
    public static String formatDateWithPattern(Date date, String pattern) {
        // With the default locale, month and day names follow the device language.
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(date);
    }

    /**
     * The timestamp is in seconds. Calendar.MONTH is 0-based, which lines up with the list above:
     * January is 0 and maps to R.string.jan at index 0.
     */
    public static String formatDate(Context context, Long timestamp) {

        ArrayList<String> arrayListMonths = new ArrayList<>();
        arrayListMonths.add(context.getResources().getString(R.string.jan));
        arrayListMonths.add(context.getResources().getString(R.string.feb));
        arrayListMonths.add(context.getResources().getString(R.string.mar));
        arrayListMonths.add(context.getResources().getString(R.string.apr));
        arrayListMonths.add(context.getResources().getString(R.string.may));
        arrayListMonths.add(context.getResources().getString(R.string.jun));
        arrayListMonths.add(context.getResources().getString(R.string.jul));
        arrayListMonths.add(context.getResources().getString(R.string.aug));
        arrayListMonths.add(context.getResources().getString(R.string.sep));
        arrayListMonths.add(context.getResources().getString(R.string.oct));
        arrayListMonths.add(context.getResources().getString(R.string.nov));
        arrayListMonths.add(context.getResources().getString(R.string.dec));
        try {
            Calendar calendar = Calendar.getInstance();
            // Seconds to milliseconds. A null timestamp throws NullPointerException on unboxing
            // here.
            Date date = new Date(timestamp * 1000);
            calendar.setTime(date);

            return calendar.get(Calendar.DAY_OF_MONTH) + " " +
                    arrayListMonths.get(calendar.get(Calendar.MONTH)) + " " +
                    calendar.get(Calendar.YEAR);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Error while formatting date", e);
        }
        return null;
    }

    /**
     * The due date is in seconds, and 287 days is 41 weeks. Example: with the due date 140 days
     * away, the start was 147 days ago, and 147 / 7 gives 21.
     */
    public static int getPregnancyInAmenorrheaWeeks(Long dueDateTimestamp) {
        // Amenorrhea starts 287 days before the due date
        Long amenorrheaStartTimestamp = (dueDateTimestamp * 1000) - (287 * 86400000L);

        int amenorrheaDays = (int) ((new Date().getTime() - amenorrheaStartTimestamp)
                / 86400000L);

        // amenorrheaDays / 7 is integer division, so ceil receives an already truncated value and
        // the weeks come out rounded down: 137 days gives 19.
        return (int) Math.ceil(amenorrheaDays / 7);
    }

    /**
     * Each elapsedTo* method turns milliseconds into whole units, truncating. Zero or negative
     * input, such as a timestamp in the future, gives 0.
     */
    public static int elapsedToSeconds(long elapsed) {
        int elapsedDays = 0;
        if (elapsed > 0) {
            elapsedDays = (int) (elapsed / 1000);
        }
        return elapsedDays;
    }

    public static int elapsedToMinutes(long elapsed) {
        int elapsedDays = 0;
        if (elapsed > 0) {
            elapsedDays = (int) (elapsed / (1000 * 60));
        }
        return elapsedDays;
    }

    public static int elapsedToHours(long elapsed) {
        int elapsedDays = 0;
        if (elapsed > 0) {
            elapsedDays = (int) (elapsed / (1000 * 60 * 60));
        }
        return elapsedDays;
    }

    public static int elapsedToDays(long elapsed) {
        int elapsedDays = 0;
        if (elapsed > 0) {
            elapsedDays = (int) (elapsed / (1000 * 60 * 60 * 24));
        }
        return elapsedDays;
    }

    public static int elapsedToWeeks(long elapsed) {
        int elapsedWeeks = 0;
        if (elapsed > 0) {
            // A week is 604,800,000 ms, which still fits in an int, so no long factor is needed.
            elapsedWeeks = (int) (elapsed / (1000 * 60 * 60 * 24 * 7));
        }
        return elapsedWeeks;
    }

    public static int elapsedToMonths(long elapsed) {
        int elapsedMonths = 0;
        if (elapsed > 0) {
            // A month is a flat 30 days. The L is needed because 86,400,000 ms a day times 30 is
            // 2,592,000,000, which is past int's maximum of 2,147,483,647.
            elapsedMonths = (int) ((elapsed / (1000 * 60 * 60 * 24 * 30L)));
        }
        return elapsedMonths;
    }

    public static int elapsedToYears(long elapsed) {
        int elapsedYears = 0;
        if (elapsed > 0) {
            // A year is a flat 365 days with no leap day. The long factor again keeps the product
            // from overflowing an int.
            elapsedYears = (int) (elapsed / (1000 * 60 * 60 * 24 * 365L));
        }
        return elapsedYears;
    }

    /**
     * ts is in milliseconds, unlike formatAgeAsString, which takes seconds and is why it gets ts /
     * 1000. Anything up to a minute old reads as just disconnected.
     */
    public static String formatConversationLastSeen(Context c, long ts) {
        String output;
        long dateInterval = System.currentTimeMillis() - ts;
        dateInterval = Math.max(dateInterval, 0); // in case system date has been falsely manipulated
        if (dateInterval > 60000L) {
            long timestamp = ts / 1000;
            String when = formatAgeAsString(timestamp);
            output = c.getResources().getString(R.string.conversation_last_connection, when);
        } else {
            output = c.getResources().getString(R.string.conversation_just_disconnected);
        }
        return output;
    }

    /**
     * Takes seconds and returns "" for null. It uses the largest nonzero unit among weeks, days,
     * hours, minutes and seconds, with no months or years. Example: 90 minutes gives weeks 0 and
     * days 0, then hours 1, so the 1-hour plural is wrapped in post_age.
     */
    public static String formatAgeAsString(Long ts) {
        if (ts == null) return "";
        Context context = AppInfo.getContext();
        long delta = System.currentTimeMillis() - ts*1000;
        delta = Math.max(delta, 0); // in case system date has been falsely manipulated
        long weeks = delta / 604800000L;
        if (weeks != 0) {
            int count = (int)weeks;
            return context.getString(R.string.post_age, "" + context.getResources().getQuantityString(R.plurals.weeks, count, count));
        }
        long days = delta / 86400000L;
        if (days != 0) {
            int count = (int)days;
            return context.getString(R.string.post_age, "" + context.getResources().getQuantityString(R.plurals.days, count, count));
        }
        long hours = delta / 3600000L;
        if (hours != 0) {
            int count = (int)hours;
            return context.getString(R.string.post_age, "" + context.getResources().getQuantityString(R.plurals.hours, count, count));
        }
        long minutes = delta / 60000L;
        if (minutes != 0) {
            int count = (int)minutes;
            return context.getString(R.string.post_age, "" + context.getResources().getQuantityString(R.plurals.minutes, count, count));
        }
        long seconds = delta / 1000L;
        // Only reached when less than a minute has passed, so the count may be 0 seconds.
        int count = (int)seconds;
        return context.getString(R.string.post_age, "" + context.getResources().getQuantityString(R.plurals.seconds, count, count));
    }

    /**
     * Takes seconds and returns milliseconds until now. A future timestamp gives a negative value,
     * and null throws on unboxing.
     */
    public static long getElapsedTime(Long timestamp) {
        Date today = new Date();
        return today.getTime()-(timestamp * 1000);
    }

    /**
     * For an unborn relative, getBirthdate() is read as the due date and shown as weeks of
     * amenorrhea.
     */
    public static String formatChildOrPregnancyAge(Relative relative) {
        if (!relative.isUnborn()) {
            return formatChildAge(AppInfo.getContext(), relative);
        } else {
            return getPregnancyInAmenorrheaWeeks(relative.getBirthdate())
                    + " "
                    + AppInfo.getContext().getString(R.string.amenorrhea_weeks);
        }
    }

    /**
     * Bands: up to 14 days shows days; then up to 4 weeks (15 to 34 days) shows weeks; then 1 to
     * 24 thirty-day months; otherwise years. Example: 35 days is 5 weeks, so it falls to months
     * and shows 1 month. A future timestamp gives "0 days".
     */
    public static String formatAge(Long timestamp, boolean short_format) {
        Context context = AppInfo.getContext();
        int elapsedYears = elapsedToYears(getElapsedTime(timestamp));
        int elapsedMonths = elapsedToMonths(getElapsedTime(timestamp));
        int elapsedWeeks = elapsedToWeeks(getElapsedTime(timestamp));
        int elapsedDays = elapsedToDays(getElapsedTime(timestamp));

        if (elapsedDays<=14) {
            if (short_format) {
                return context.getString(R.string.day_short, elapsedDays);
            } else {
                return context.getResources().getQuantityString(R.plurals.days, elapsedDays, elapsedDays);
            }
        }else if (elapsedWeeks<=4) {
            if (short_format) {
                return context.getString(R.string.week_short, elapsedWeeks);
            } else {
                return context.getResources().getQuantityString(R.plurals.weeks, elapsedWeeks, elapsedWeeks);
            }
        } else if (elapsedMonths>=1 && elapsedMonths<=24) {
            if (short_format) {
                return context.getString(R.string.month_short, elapsedMonths);
            } else {
                return context.getResources().getQuantityString(R.plurals.months, elapsedMonths, elapsedMonths);
            }
        } else {
            if (short_format) {
                return context.getString(R.string.year_short, elapsedYears);
            } else {
                return context.getResources().getQuantityString(R.plurals.years, elapsedYears, elapsedYears);
            }
        }
    }

    /**
     * Uses the same bands as formatAge, preceded by seconds, minutes and hours for anything under
     * a day, all in short form inside last_active_since. Example: 90 minutes gives minutes 90,
     * hours 1 and days 0, so it shows 1 in hours_short.
     */
    public static String formatLastActive(Long timestamp) {
        Context context = AppInfo.getContext();
        String lastActiveTimestamp;
        int elapsedYears = elapsedToYears(getElapsedTime(timestamp));
        int elapsedMonths = elapsedToMonths(getElapsedTime(timestamp));
        int elapsedWeeks = elapsedToWeeks(getElapsedTime(timestamp));
        int elapsedDays = elapsedToDays(getElapsedTime(timestamp));
        int elapsedHours = elapsedToHours(getElapsedTime(timestamp));
        int elapsedMinutes = elapsedToMinutes(getElapsedTime(timestamp));
        int elapsedSeconds = elapsedToSeconds(getElapsedTime(timestamp));

        if (elapsedMinutes == 0) {
            lastActiveTimestamp = context.getString(R.string.second_short, elapsedSeconds);
        } else if (elapsedHours == 0) {
            lastActiveTimestamp = context.getString(R.string.minutes_short, elapsedMinutes);
        } else if (elapsedDays == 0) {
            lastActiveTimestamp = context.getString(R.string.hours_short, elapsedHours);
        } else if (elapsedDays<=14) {
            lastActiveTimestamp = context.getString(R.string.day_short, elapsedDays);
        }else if (elapsedWeeks<=4) {
            lastActiveTimestamp = context.getString(R.string.week_short, elapsedWeeks);
        } else if (elapsedMonths>=1 && elapsedMonths<=24) {
            lastActiveTimestamp = context.getString(R.string.month_short, elapsedMonths);
        } else {
            lastActiveTimestamp = context.getString(R.string.year_short, elapsedYears);
        }
        return context.getResources().getString(R.string.last_active_since, lastActiveTimestamp );
    }

    /**
     * Child relatives take formatAge's long form. Otherwise it picks years if any, else months
     * from 2, else weeks from 2, else days. Example: 45 days is 1 month and 6 weeks, so it shows 6
     * weeks.
     */
    public static String formatChildAge(Context context, Relative relative) {
        if (relative.isChild()) {
            return formatAge(relative.getBirthdate(), false);
        } else {
            int elapsedYears = elapsedToYears(getElapsedTime(relative.getBirthdate()));
            int elapsedMonths = elapsedToMonths(getElapsedTime(relative.getBirthdate()));
            int elapsedWeeks = elapsedToWeeks(getElapsedTime(relative.getBirthdate()));
            int elapsedDays = elapsedToDays(getElapsedTime(relative.getBirthdate()));

            if (elapsedYears > 0) {
                return context.getResources().getQuantityString(R.plurals.years, elapsedYears, elapsedYears);
            } else if (elapsedMonths >= 2) {
                return context.getResources().getQuantityString(R.plurals.months, elapsedMonths, elapsedMonths);
            } else if (elapsedWeeks >= 2) {
                return context.getResources().getQuantityString(R.plurals.weeks, elapsedWeeks, elapsedWeeks);
            } else {
                return context.getResources().getQuantityString(R.plurals.days, elapsedDays, elapsedDays);
            }
        }
    }

    /**
     * Takes seconds, and null gives 0. The division truncates toward zero, so a timestamp 1.5 days
     * ahead gives -1.
     */
    public static int getNumberOfDays(Long timestamp) {
        if (timestamp == null) return 0;
        Date date = new Date(timestamp*1000);
        Date today = new Date();

        return (int) ((today.getTime() - date.getTime())
                / 86400000L);
    }

    /**
     * Tried in order. XXX reads an ISO 8601 zone, either Z or an offset such as +01:00. Patterns
     * without a zone are read in the default time zone.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"
    };

    /**
     * Parses a backend date: ISO date-time (with or without zone and milliseconds) or a plain
     * yyyy-MM-dd day, read in the default time zone. Anything else throws IllegalArgumentException.
     */
    public static Date parseDate(String date) {
        if (date != null) {
            for (String pattern : PARSE_PATTERNS) {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
                // Strict parsing, so out-of-range fields such as month 13 fail instead of rolling
                // over.
                format.setLenient(false);
                java.text.ParsePosition position = new java.text.ParsePosition(0);
                Date parsed = format.parse(date, position);
                // Requires the whole string to be consumed, so "yyyy-MM-dd" cannot match just the
                // start of a full date-time. Example: "2024-03-05T09:30:00Z" fails the first
                // pattern, which needs milliseconds, and matches the second.
                if (parsed != null && position.getIndex() == date.length()) return parsed;
            }
        }
        // Reached for null input as well, since the loop is skipped.
        throw new IllegalArgumentException("Unparseable date: " + date);
    }

    /** A timestamp in seconds, as toDate. */
    public static Date parseDate(Long timestamp) {
        return toDate(timestamp);
    }

    /**
     * The date of a timestamp in seconds (the backend's unit for createdAt and birthdate); null
     * gives null.
     */
    public static Date toDate(Long timestamp) {
        // Null passes through as null instead of failing on unboxing.
        if (timestamp == null) return null;
        return new Date(timestamp * 1000);
    }

    /** Whole minutes from a date until now; null gives 0, like getNumberOfDays. */
    public static int minutesSince(Date date) {
        if (date == null) return 0;
        // Truncates to whole minutes, so 59 seconds gives 0.
        return (int) ((new Date().getTime() - date.getTime()) / 60000L);
    }

    /** Whole days from a date until now; null gives 0 and a future date a negative number. */
    public static int daysSince(Date date) {
        if (date == null) return 0;
        return (int) ((new Date().getTime() - date.getTime()) / 86400000L);
    }

    public static int weeksSince(Date date) {
        // Integer division truncates toward zero: -8 days gives -1, and 13 days gives 1.
        return daysSince(date) / 7;
    }

    /** Whole calendar months from a date until now: 31 Jan to 28 Feb is 0, 15 Jan to 15 Mar is 2. */
    public static int monthsSince(Date date) {
        if (date == null) return 0;
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // Only the day of the month is compared, not the time of day. A date in the future gives a
        // negative count.
        if (now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) months--;
        return months;
    }

    public static int yearsSince(Date date) {
        // Example: 15 Jan 2020 to 14 Jan 2024 is 48 months minus 1, because 14 < 15, giving 47; 47
        // / 12 gives 3.
        return monthsSince(date) / 12;
    }
}
