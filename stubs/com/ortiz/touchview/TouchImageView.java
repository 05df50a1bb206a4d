// Stand-in for MikeOrtiz TouchImageView (com.github.MikeOrtiz:TouchImageView, not served): an image view without pinch zoom.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    public TouchImageView(Context context) { super(context); }
    public TouchImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public TouchImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
