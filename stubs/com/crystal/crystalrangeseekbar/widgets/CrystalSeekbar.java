// Stand-in for CrystalSeekbar (CrystalRangeSeekbar library, not served): an empty view.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CrystalSeekbar extends View {
    public CrystalSeekbar(Context context) { super(context); }
    public CrystalSeekbar(Context context, AttributeSet attrs) { super(context, attrs); }
    public CrystalSeekbar(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
