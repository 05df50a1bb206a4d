// Stand-in for support-v4's android.support.v4.content.res.ResourcesCompat: the old support library is left out for AndroidX, and material-dialogs 0.9.6 still names this class.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
