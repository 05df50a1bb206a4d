/*
 * Static helpers that mostly draw on the context held by AppInfo: device ids, app version, unit
 * conversion, keyboard control, store links, plural and message-snippet text, push-type sync and
 * an image download. The methods share no state and can be called in any order. getBitmapFromURL
 * is marked for a worker thread because it opens a network connection and blocks until the image
 * is read.
 */
package fr.quanevia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.batch.android.Batch;
import com.batch.android.PushNotificationType;

import fr.quanevia.R;
import fr.quanevia.business.messaging.data.Conversation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.UUID;

public class GeneralUtils {

    private static final String TAG = GeneralUtils.class.getSimpleName();

    /**
     * Hashes three sources into one UUID. The phone-state values are read only below Android Q and
     * when READ_PHONE_STATE is granted. Otherwise they stay empty and only ANDROID_ID varies the
     * result.
     */
    public static String getDeviceId() {
        Context context = AppInfo.INSTANCE.getContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean hasReadPhoneStatePermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        // Concatenating with a string turns a null result into the text "null", so hashCode below
        // can still be called.
        String tmDevice = "" + (hasReadPhoneStatePermission ? tm.getDeviceId() : "");
        String tmSerial = "" + (hasReadPhoneStatePermission ? tm.getSimSerialNumber() : "");
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The most significant bits come from the ANDROID_ID hash. The least significant bits put
        // the device hash in the upper 32 bits and OR in the serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();

        return deviceId;
    }

    /**
     * Returns ANDROID_ID unhashed, without the phone-state parts used in getDeviceId.
     */
    public static String getPersistentDeviceId() {
        Context context = AppInfo.INSTANCE.getContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion() {
        Context context = AppInfo.INSTANCE.getContext();
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns the versionName from the package info, or null when the package lookup
            // fails.
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error while getting app version", e);
        }

        return null;
    }

    public static String getFbPictureUrl(String fbId) {
        return "https://graph.facebook.com/" + fbId + "/picture?type=large";
    }

    /**
     * True only for a String that is neither empty nor the literal text null. Values of any other
     * type are rejected.
     */
    public static boolean valueIsValid(Object value) {
        return value != null &&  value instanceof String && value != null && !value.equals("") && !value.equals("null");
    }

    public static float convertDpToPx(float dp) {
        // Scales by the current display density, so 16 dp at a density of 2 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppInfo.INSTANCE.getContext().getResources().getDisplayMetrics());
    }

    public static void openPlayStore(Context context) {
        try {
            // Tries the store app through the market scheme first. If no activity handles it, the
            // same listing opens as a web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void checkArgumentNotNull(Object arg, String message) {
        if (arg == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusView = activity.getCurrentFocus();
        // There is nothing to hide when no view has focus, because the window token comes from the
        // focused view.
        if (currentFocusView != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Walks the view tree recursively: every view that is not an EditText hides the keyboard when
     * touched, and containers recurse into their children. context must be an Activity because of
     * the cast in the listener.
     */
    public static void setupHideKeyBoard(final Context context, View view) {
        //Set up touch listener for non-text box views to hideSoftKeyboard keyboard
        if (!(view instanceof EditText)) {

            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard((Activity) context);
                // Returning false leaves the touch unconsumed, so clicks and scrolling still reach
                // the view.
                return false;
            });
        }

        //If a layout container, iterate over children and seed recursion
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);
                setupHideKeyBoard(context, innerView);
            }
        }
    }

    public static String formatPostCount(Integer postCount) {
        if (postCount == null) {
            postCount = 0;
        }
        Resources res = AppInfo.INSTANCE.getContext().getResources();
        // A null count is shown as zero posts.
        return res.getQuantityString(R.plurals.club_post_count, postCount, postCount);
    }

    /**
     * Builds a conversation preview line. For your own messages, emoji and pictures get fixed
     * wording, and text gets the you-prefix plus a space, so hi becomes the prefix followed by hi.
     * For others' messages, emoji and pictures name the sender, and text is shown as is.
     */
    public static String formatSnippet(Context context, String conversationType, String username, String senderUid, String text) {
        if(SessionUtils.getUid().equals(senderUid)) {
            if (conversationType.equals(Conversation.CONVERSATION_TYPE_EMOJI)) {
                return  context.getResources().getString(R.string.mp_snapshot_emoji_from_me);
            } else if (conversationType.equals(Conversation.CONVERSATION_TYPE_PICTURE)) {
                return context.getResources().getString(R.string.mp_snapshot_picture_from_me);
            } else {
                return context.getResources().getString(R.string.conversation_you_prepend) + " " + text;
            }
        } else {
            if (conversationType.equals(Conversation.CONVERSATION_TYPE_EMOJI)) {
                return context.getResources().getString(R.string.mp_snapshot_emoji, username);
            } else if (conversationType.equals(Conversation.CONVERSATION_TYPE_PICTURE)) {
                return context.getResources().getString(R.string.mp_snapshot_picture, username);
            } else {
                return text;
            }
        }

    }

    public static void syncPushNotificationsEnabled() {
        final boolean pushNotificationsEnabled = NotificationManagerCompat.from(AppInfo.INSTANCE.getContext()).areNotificationsEnabled();
        final EnumSet<PushNotificationType> pushNotificationTypeDisabled = EnumSet.of(PushNotificationType.NONE);
        // Mirrors the system notification setting: ALERT when notifications are enabled, NONE
        // otherwise.
        Batch.Push.setNotificationsType(pushNotificationsEnabled ? EnumSet.of(PushNotificationType.ALERT) : pushNotificationTypeDisabled);
    }

    @WorkerThread
    public static Bitmap getBitmapFromURL(final String url) {
        try {
            URL bitmapUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) bitmapUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream bitmapStream = connection.getInputStream();
            return BitmapFactory.decodeStream(bitmapStream);
        } catch (IOException exception) {
            return null;
        }
    }
}
