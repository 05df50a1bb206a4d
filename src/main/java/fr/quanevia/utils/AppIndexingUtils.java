package fr.quanevia.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.appindexing.AndroidAppUri;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;

import fr.quanevia.models.items.Item;

public class AppIndexingUtils {

    public static void indexPost(String name, String url, String image, String description) {
        // Create an Indexable object for the post.
        Indexable postToIndex = new Indexable.Builder()
                .setName(name)
                .setUrl(url)
                .setImage(image)
                .setDescription(description)
                .build();

        // The returned task is not awaited; the outcome is only logged, so callers get no signal
        // that indexing failed.
        Task task = FirebaseAppIndex
                .getInstance().update(postToIndex);
        task.addOnSuccessListener(aVoid -> Log.d("AppIndexing", "App Indexing API: Successfully added " + name + " to index"));
        task.addOnFailureListener(e ->
                Log.e("AppIndexing", "App Indexing API: Failed to add " + name
                        + " to index. " + e.getMessage()));
    }

    /**
     * Log an add post action.
     *
     * @param name Name of the added post.
     * @param url Url of the added post.
     */
    public static void actionAddPost(String name, String url) {
        // A null name becomes an empty string before it reaches the action builder; the url is
        // passed both as the object id and as its url.
        if (name == null) name = "";
        Action addAction = new Action.Builder(Action.Builder.ADD_ACTION)
                .setObject(name, url, url)
                .setMetadata(
                        new Action.Metadata.Builder()
                                .setUpload(true))
                .build();
        // Reports the add with end() alone, without a matching start().
        FirebaseUserActions.getInstance().end(addAction);
    }

    /**
     * Pair with actionEndViewPost using the same name and url so that the started view action can
     * be matched when it ends.
     */
    public static void actionStartViewPost(String name, String url) {
        if (name == null) name = "";
        Action viewAction = new Action.Builder(Action.Builder.VIEW_ACTION)
                .setObject(name, url, url)
                .setMetadata(
                        new Action.Metadata.Builder()
                                .setUpload(true))
                .build();
        FirebaseUserActions.getInstance().start(viewAction);
    }

    /**
     * Builds a view action identical to the one in actionStartViewPost, since end() is matched
     * against the action passed to start().
     */
    public static void actionEndViewPost(String name, String url) {
        if (name == null) name = "";
        Action viewAction = new Action.Builder(Action.Builder.VIEW_ACTION)
                .setObject(name, url, url)
                .setMetadata(
                        new Action.Metadata.Builder()
                                .setUpload(true))
                .build();
        FirebaseUserActions.getInstance().end(viewAction);
    }

    /**
     * Log a comment action.
     *
     * @param name Name of the commented post.
     * @param url Url of the commented post.
     */
    public static void actionComment(String name, String url) {
        if (name == null) name = "";
        Action comment = new Action.Builder(Action.Builder.COMMENT_ACTION)
                .setObject(name, url, url)
                .setMetadata(
                        new Action.Metadata.Builder()
                                .setUpload(true))
                .build();
        // Reports the comment with end() alone, without a matching start().
        FirebaseUserActions.getInstance().end(comment);
    }

    /**
     * Log a like action.
     *
     * @param name Name of the liked post.
     * @param url Url of the liked post.
     */
    public static void actionLike(String name, String url) {
        if (name == null) name = "";
        Action likeAction = new Action.Builder(Action.Builder.LIKE_ACTION)
                .setObject(name, url, url)
                .setMetadata(
                        new Action.Metadata.Builder()
                                .setUpload(true))
                .build();
        // Reports the like with end() alone, without a matching start().
        FirebaseUserActions.getInstance().end(likeAction);
    }

    /**
     * Logging referrer action.
     */
    public static void trackReferrer(Activity activity) {
        // Returns null when no referrer is known; that case and a scheme-less uri both end the
        // method quietly.
        Uri referer = AppIndexingUtils.getReferrerUri(activity);
        if (referer == null || referer.getScheme() == null) {
            return;
        }

        // Schemes other than http, https and android-app are ignored.
        switch (referer.getScheme()) {
            case "http":
            case "https":
                // User came from a web page; nothing to do.
                break;
            case "android-app":
                // User came from another app; nothing is done with the package name yet.
                AndroidAppUri androidAppUri = AndroidAppUri.newAndroidAppUri(referer);
                String packageName = androidAppUri.getPackageName();
                if ("com.google.android.googlequicksearchbox".equals(packageName)) {
                } else if ("com.google.appcrawler".equals(packageName)) {
                }
                break;
        }
    }

    /**
     * Get the referrer uri, also on older sdks.
     */
    private static Uri getReferrerUri(Activity activity) {
        Uri referrer = null;

        // Activity.getReferrer exists from API 22 on; earlier devices fall back to reading the
        // intent extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            referrer = activity.getReferrer();
        } else {
            // Referrer URI is in an extra field
            Intent intent = activity.getIntent();
            Bundle extras = intent.getExtras();
            // But only if it contained an extra with the correct name
            Uri uri = extras != null ? (Uri)extras.get(Intent.EXTRA_REFERRER) : null;
            if (uri != null) {
                referrer = uri;
            } else {
                // Used only when no Uri extra is present; the name string is parsed as a uri as it
                // stands.
                String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
                if (referrerName != null) {
                    try {
                        referrer = Uri.parse(referrerName);
                    } catch (ParseException e) {
                        return null;
                    }
                }
            }
        }

        return referrer;
    }

    /**
     * An item counts as indexable only when it is non-null and has an external link.
     */
    public static boolean isItemIndexable(Item item) {
        return item != null && item.externalLink != null;
    }

}
