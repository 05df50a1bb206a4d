package fr.quanevia.views.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Captures the calling screen, softens it, and lays it (dimmed and tinted) behind the next screen.
 * Written from its callers (GamificationActivity): execute() captures then runs the callback, setBackground() applies it.
 */
public final class BlurBehind {

    public interface OnBlurCompleteListener {
        void onBlurComplete();
    }

    private static final BlurBehind INSTANCE = new BlurBehind();
    /** The softened capture is this many times smaller than the screen; scaling it back up blurs it. */
    private static final int DOWNSCALE = 8;

    private Bitmap captured;
    private int alpha = 255;
    private int filterColor = -1;

    public static BlurBehind getInstance() {
        return INSTANCE;
    }

    public BlurBehind withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** A colour resource id, applied over the capture. */
    public BlurBehind withFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() / DOWNSCALE;
        int height = root.getHeight() / DOWNSCALE;
        captured = null;
        if (width > 0 && height > 0) {
            Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            canvas.scale(1f / DOWNSCALE, 1f / DOWNSCALE);
            root.draw(canvas);
            captured = small;
        }
        listener.onBlurComplete();
    }

    public void setBackground(Activity activity) {
        if (captured == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), captured);
        drawable.setFilterBitmap(true);
        drawable.setAlpha(alpha);
        if (filterColor != -1) {
            drawable.setColorFilter(ContextCompat.getColor(activity, filterColor), PorterDuff.Mode.DST_ATOP);
        }
        activity.getWindow().setBackgroundDrawable(drawable);
    }
}
