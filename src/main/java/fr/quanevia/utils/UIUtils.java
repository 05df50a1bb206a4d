/*
 * Stateless view helpers: screen size from the default display, dp to pixel conversion,
 * snapshotting a view into a Bitmap, scaling a colour's brightness, and applying an asset font to
 * TabLayout tab labels.
 */
package fr.quanevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import fr.quanevia.log.Logger;

public class UIUtils {

    /**
     * Reports the default display's pixel height, taken from a fresh DisplayMetrics on each call.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public static float getPxFromDp(Context context, int dp) {
        // densityDpi over the 160 dpi baseline gives the scale: 10 dp at 480 dpi is 10 * 3 = 30
        // px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Returns null when the view yields no drawing cache or when any Throwable occurs, which is
     * logged with its stack trace.
     */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            view.buildDrawingCache();

            if (view.getDrawingCache() == null)
                return null;

            // Copying the cache keeps the returned bitmap valid after destroyDrawingCache releases
            // the original.
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        } catch (Throwable throwable) {
            Logger.INSTANCE.log(UIUtils.class.getSimpleName(), "capturing View as a Bitmap has failed", true);
            Logger.INSTANCE.exception(throwable);
        }
        return bitmap;
    }

    /**
     * RGB channels are multiplied and alpha kept: 200 * 1.5 = 300 is capped at 255, while factors
     * below 1 darken.
     */
    public static Integer changeBrightness(Integer color, Float brightness){
        int alpha = Color.alpha(color);
        int red   = Math.round(Color.red(color)   * brightness);
        int green = Math.round(Color.green(color) * brightness);
        int blue  = Math.round(Color.blue(color)  * brightness);

        return Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
    }

    /**
     * The casts require the TabLayout's first child to be a ViewGroup holding one ViewGroup per
     * tab. Every TextView directly inside a tab gets the font.
     */
    public static void changeTabLayoutFont(TabLayout mTabLayout, String fontPath) {
        Typeface mTypeface = Typeface.createFromAsset(mTabLayout.getContext().getAssets(), fontPath);
        ViewGroup mViewGroup = (ViewGroup) mTabLayout.getChildAt(0);
        int tabsCount = mViewGroup.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup viewGroupTab = (ViewGroup) mViewGroup.getChildAt(j);
            int tabChildsCount = viewGroupTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = viewGroupTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(mTypeface, Typeface.NORMAL);
                }
            }
        }
    }
}
