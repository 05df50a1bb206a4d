/*
 * Builds display text for counts and elapsed times. Counts use plural resources from the
 * application instance, with null treated as zero. Times are seconds since the epoch, scaled to
 * milliseconds and phrased with PrettyTime, with a hand-made fallback for the short form.
 */
package fr.quanevia.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import fr.quanevia.R;
import fr.quanevia.QuaneviaApplication;

import java.util.Calendar;
import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

public class Formatter {

    public static String formatComments(Integer num) {
        if (num == null) {
            num = 0;
        }
        Resources res = QuaneviaApplication.getInstance().getResources();
        return res.getQuantityString(R.plurals.post_comments, num, num);
    }

    public static String formatLoves(Integer num) {
        if (num == null) {
            num = 0;
        }
        Resources res = QuaneviaApplication.getInstance().getResources();
        return res.getQuantityString(R.plurals.post_loves, num, num);
    }

    public static String formatShortElapsedDuration(Long time) {
        PrettyTime p = new PrettyTime();
        // time is in seconds, hence the factor of 1000.
        String formatdDuration = p.formatDurationUnrounded(new Date(time * 1000));
        // When PrettyTime gives no text, the age is worked out by hand. Under 60 seconds reads as
        // just now; otherwise it is whole minutes, so 150 seconds gives 2 minutes.
        if(TextUtils.isEmpty(formatdDuration)) {
            Calendar cal = Calendar.getInstance();
            int elapsedTime = (int) ((cal.getTimeInMillis() / 1000) - time);
            if (elapsedTime < 60) {
                formatdDuration = QuaneviaApplication.getInstance().getResources().getString(R.string.just_now);
            } else {
                int min = elapsedTime / 60;
                formatdDuration = QuaneviaApplication.getInstance().getResources().getQuantityString(R.plurals.minutes, min, min);
            }
        }

        return formatdDuration;
    }

    public static String formatLongElapsedDuration(Long time) {
        PrettyTime prettyTime = new PrettyTime();
        // Relative phrasing of the moment, without the short-form fallback used above.
        return prettyTime.format(new Date(time * 1000));
    }

}
