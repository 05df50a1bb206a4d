/*
 * A frame layout that measures as a square whose side is its measured width.
 */
package fr.quanevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Make sure this view is always a square (1:1 ratio)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the width after normal measuring, so a 300px-wide layout reports
        // 300x300 whatever height was requested.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
