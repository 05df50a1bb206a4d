// Stand-in for CrystalRangeSeekbar (CrystalRangeSeekbar library, not served): an empty view.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's widget, this draws no bar or thumbs and handles no touch.
 */
public class CrystalRangeSeekbar extends View {
    public CrystalRangeSeekbar(Context context) { super(context); }
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) { super(context, attrs); }
    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
