/*
 * Wraps an AlertDialog so that show() does nothing unless the dialog has an owner Activity that is
 * still alive. The nested Builder creates the dialog at once and passes each setter straight to
 * it. The overloads that take a resource id turn it into a string through the Context.
 * Builder.show() returns the same instance whether or not it was displayed. The owner is set only
 * when the constructing Context is itself an Activity, so a dialog built from any other Context is
 * never shown.
 */
package fr.quanevia.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

public class EnhancedAlertDialog extends AlertDialog {
    public static class Builder {

        EnhancedAlertDialog alertDialog;
        Context context;

        public Builder(Context context) {
            this.context = context;
            alertDialog = new EnhancedAlertDialog(context);
        }

        public Builder setTitle(String title) {
            alertDialog.setTitle(title);
            return this;
        }

        public Builder setTitle(int title) {
            // Each int overload looks up the string through the builder's Context, then uses the
            // String overload.
            this.setTitle(context.getResources().getString(title));
            return this;
        }

        public Builder setMessage(String message) {
            alertDialog.setMessage(message);
            return this;
        }

        public Builder setMessage(int message) {
            this.setMessage(context.getResources().getString(message));
            return this;
        }

        public Builder setPositiveButton(int stringId, DialogInterface.OnClickListener listener) {
            this.setPositiveButton(context.getResources().getString(stringId), listener);
            return this;
        }

        public Builder setPositiveButton(String positiveBtn, DialogInterface.OnClickListener listener) {
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveBtn, listener);
            return this;
        }

        public Builder setNegativeButton(int stringId, DialogInterface.OnClickListener listener) {
            this.setNegativeButton(context.getResources().getString(stringId), listener);
            return this;
        }

        public Builder setNegativeButton(String negativeBtn, DialogInterface.OnClickListener listener) {
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeBtn, listener);
            return this;
        }

        public EnhancedAlertDialog show() {
            alertDialog.show();
            return alertDialog;
        }
    }

    protected EnhancedAlertDialog(Context context) {
        super(context);

        // This is the only place the owner is set, and canShowDialog depends on it.
        if(context instanceof Activity){
            this.setOwnerActivity((Activity)context);
        }
    }

    public void show() {
        if (canShowDialog()) {
            super.show();
        }
    }

    boolean canShowDialog() {
        if( getOwnerActivity() != null) {
            // Activity.isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so older devices
            // check isFinishing() alone.
            return  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    ? canShowDialogPostJellyBean(getOwnerActivity())
                    : canShowDialogPreJellyBean(getOwnerActivity());
        }
        // With no owner activity, show() skips the dialog.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean canShowDialogPostJellyBean(Activity ownerActivity) {
        return (ownerActivity != null && !ownerActivity.isFinishing() && !ownerActivity.isDestroyed());
    }

    private boolean canShowDialogPreJellyBean(Activity ownerActivity) {
        return (ownerActivity != null && !ownerActivity.isFinishing());
    }
}
