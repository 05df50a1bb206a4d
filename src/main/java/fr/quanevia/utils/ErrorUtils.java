/*
 * Shows error and no-content alerts and logs errors. Both dialog methods build an
 * EnhancedAlertDialog with a single positive button and skip it when the activity is already
 * destroyed. showGenericError is showDialog with fixed generic texts.
 */
package fr.quanevia.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.log.Logger;
import fr.quanevia.views.EnhancedAlertDialog;

public final class ErrorUtils {

    public static void showGenericError(final Context context) {
        showDialog(context, R.string.generic_error_title, R.string.generic_error_message);
    }

    /**
     * The message is always logged. The exception is reported only when one is given.
     */
    public static void logError(String tag, String message, Exception e){
        Logger.INSTANCE.log(tag, message, true);
        if(e != null){
            Logger.INSTANCE.exception(e);
        }
    }

    public static void showDialog(final Context context, @StringRes int titleRes, @StringRes int messageRes) {
        // Only a live BaseActivity gets a dialog. Any other Context, such as an application
        // context, is ignored without notice.
        if(context instanceof BaseActivity && !((BaseActivity)context).isDestroyed()) {
            final EnhancedAlertDialog.Builder dialog = new EnhancedAlertDialog.Builder(context);
            dialog.setTitle(titleRes);
            dialog.setMessage(messageRes);
            dialog.setPositiveButton(android.R.string.yes, null);
            dialog.show();
        }
    }

    public static void showDialogContentNotFound(final BaseActivity context) {
        if(context.isDestroyed()) {
            return;
        }

        final EnhancedAlertDialog.Builder dialog = new EnhancedAlertDialog.Builder(context);
        dialog.setTitle(R.string.no_content_error_title);
        dialog.setMessage(R.string.no_content_error_message);
        // The button finishes the activity. It runs later than the check above, so destruction is
        // tested again first.
        dialog.setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
            if (context.isDestroyed()) {
                return;
            }
            context.finish();
        });
        dialog.show();
    }
}
