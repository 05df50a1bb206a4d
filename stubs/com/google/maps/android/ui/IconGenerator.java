// Stand-in for android-maps-utils' IconGenerator (maps-utils needs play-services-maps, which needs the Play services
// app): draws a background and a content view into a marker's bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class IconGenerator {
    private final FrameLayout container;
    private Drawable background;

    public IconGenerator(Context context) {
        container = new FrameLayout(context);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setContentView(View contentView) {
        container.removeAllViews();
        if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
        container.addView(contentView);
    }

    /** The background, sized to the content (or to its own size without content), with the content drawn on it. */
    public Bitmap makeIcon() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(unspecified, unspecified);
        int w = container.getMeasuredWidth(), h = container.getMeasuredHeight();
        if (background != null) {
            w = Math.max(w, background.getIntrinsicWidth());
            h = Math.max(h, background.getIntrinsicHeight());
        }
        w = Math.max(w, 1);
        h = Math.max(h, 1);
        container.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(canvas);
        }
        container.draw(canvas);
        return bitmap;
    }
}
