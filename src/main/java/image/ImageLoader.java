/*
 * Static helpers that return GlideRequests from GlideApp.with, one for a plain Context and one for
 * a FragmentActivity, whose lifecycle then scopes the requests.
 */
package image;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import fr.quanevia.utils.glide.GlideApp;
import fr.quanevia.utils.glide.GlideRequests;

public abstract class ImageLoader {

    public static GlideRequests getRequestManager(Context context) {
        return GlideApp.with(context);
    }

    public static GlideRequests getRequestManager(FragmentActivity activity) {
        return GlideApp.with(activity);
    }
}
