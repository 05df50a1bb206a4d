/*
 * Clickable span tinted with the paint's link colour but drawn without an underline.
 */
package fr.quanevia.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class CustomClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
    }
}
