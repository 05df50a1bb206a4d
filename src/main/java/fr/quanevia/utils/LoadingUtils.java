/*
 * Holds one shared progress dialog. show dismisses any previous one, then builds and shows a new
 * cancellable indeterminate spinner. hide dismisses and forgets it.
 */
package fr.quanevia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import fr.quanevia.R;

public class LoadingUtils {

    private static final String TAG = LoadingUtils.class.getSimpleName();

    private static ProgressDialog loading;

    public static void show(Activity activity) {
        hide(activity);

        loading = new ProgressDialog(activity);
        loading.setCancelable(true);
        loading.setIndeterminate(true);
        loading.setMessage(activity.getString(R.string.loading));
        loading.show();
    }

    public static void hide(Activity activity) {
        // Dismissal is skipped when the activity is null or finishing. The reference is dropped
        // either way, so the next show starts fresh.
        if (loading != null && activity != null && !activity.isFinishing()) {
            if (loading.isShowing()) {
                try {
                    loading.dismiss();
                } catch (Exception e) {
                    Log.e(TAG, "Dialog closed after activity is destroyed");
                }
            }
        }
        loading = null;
    }
}
