/*
 * Connects an EmojisKeyboardView to its layout: the constructor assigns the pager and its circle
 * indicator from the source view by id, and unbind clears both fields.
 */
package fr.quanevia.business.keyboard.ui.emoji;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import fr.quanevia.R;

public final class EmojisKeyboardView_ViewBinding implements Unbinder {
    private EmojisKeyboardView target;

    public EmojisKeyboardView_ViewBinding(EmojisKeyboardView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if either id is missing or the view has another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.emoji_pager, "field 'viewPager'", ViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        EmojisKeyboardView target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.viewPager = null;
        target.pageIndicator = null;
    }
}
