package image;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public abstract class ImageLoader {

    /**
     * The cast throws ClassCastException unless Glide.with returns a GlideRequestManager; the
     * overload below has the same dependency.
     */
    public static GlideRequestManager getRequestManager(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager getRequestManager(FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
