// Stand-in for Google's native ad TemplateView (GMS native templates, never published): a frame that holds a NativeAd.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    public TemplateView(Context context) { super(context); }
    public TemplateView(Context context, AttributeSet attrs) { super(context, attrs); }
    public TemplateView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setNativeAd(NativeAd nativeAd) { this.nativeAd = nativeAd; }

    public void destroyNativeAd() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
    }
}
