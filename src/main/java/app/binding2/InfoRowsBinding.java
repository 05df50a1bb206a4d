/*
 * Wraps an already inflated view whose root is a LinearLayout and exposes four of its descendants
 * as typed fields. bind looks each one up by ID in a fixed order and builds the binding only when
 * all four are found. Otherwise it throws, naming the first ID that was not found. The binding
 * keeps no other state, and getRoot returns the view that was passed to bind.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowsBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView titleText;

    public final TextView subtitleText;

    public final LinearLayout infoRow;

    public final TextView footerText;

    private InfoRowsBinding(LinearLayout root,
                            TextView titleText,
                            TextView subtitleText,
                            LinearLayout infoRow,
                            TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoRow = infoRow;
        this.footerText = footerText;
    }


    /**
     * Binds the given {@link View} to an instance of this class and returns it.
     *
     * @param view The view to bind to an instance of this layout class with
     * @return View binding instance class
     */
    public static InfoRowsBinding bind(View view) {
        // viewID is overwritten before each lookup, so after a failed check it still holds the ID
        // that came back null. The message below relies on that.
        int viewID = ViewIds.infoTitleText;
        TextView titleText = (TextView)ViewBindings.findChildViewById(view, viewID);
        if (titleText != null) {
            viewID = ViewIds.infoSubtitleText;
            TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, viewID);
            if (subtitleText != null) {
                viewID = ViewIds.infoRow;
                LinearLayout infoRow = (LinearLayout)ViewBindings.findChildViewById(view, viewID);
                if (infoRow != null) {
                    viewID = ViewIds.infoFooterText;
                    TextView footerText = (TextView)ViewBindings.findChildViewById(view, viewID);
                    if (footerText != null) {
                        // The root cast throws ClassCastException if the given view is not a
                        // LinearLayout. A child found under a right ID but of another class fails
                        // its cast the same way.
                        return new InfoRowsBinding((LinearLayout)view, titleText, subtitleText, infoRow, footerText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
