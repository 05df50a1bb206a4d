/*
 * Binds a vertical group of three rows, each a ConstraintLayout with an icon and a label, under a
 * LinearLayout root. inflate reads MainResourceIds.threeItemRowsLayout and passes the root to
 * bind. bind looks up all nine children row by row, and it returns a binding only when every one
 * is found. Otherwise it throws a NullPointerException that names the first child it did not find.
 * The numbered fields keep this row grouping, so row1, icon1 and label1 belong together.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ThreeItemRowsBinding implements ViewBinding {

    private final LinearLayout root;

    public final ConstraintLayout row1;

    public final AppCompatImageView icon1;

    public final AppCompatTextView label1;

    public final ConstraintLayout row2;

    public final AppCompatImageView icon2;

    public final AppCompatTextView label2;

    public final ConstraintLayout row3;

    public final AppCompatImageView icon3;

    public final AppCompatTextView label3;

    private ThreeItemRowsBinding(LinearLayout root, ConstraintLayout row1, AppCompatImageView icon1,
                                 AppCompatTextView label1, ConstraintLayout row2, AppCompatImageView icon2,
                                 AppCompatTextView label2, ConstraintLayout row3, AppCompatImageView icon3,
                                 AppCompatTextView label3) {
        this.root = root;
        this.row1 = row1;
        this.icon1 = icon1;
        this.label1 = label1;
        this.row2 = row2;
        this.icon2 = icon2;
        this.label2 = label2;
        this.row3 = row3;
        this.icon3 = icon3;
        this.label3 = label3;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ThreeItemRowsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation is detached and any attaching happens through addView, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(MainResourceIds.threeItemRowsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThreeItemRowsBinding bind(View rootView) {
        // The order is row, icon, label for the first row, then the same for the second and third.
        // id always holds the ID of the lookup in progress. For example, if the second row's icon
        // is missing, the three views of the first row and the second row itself have already been
        // found, id is ViewIds.secondRowIcon, and the six later lookups are skipped.
        int id = ViewIds.firstRow;
        // findChildViewById searches the children of rootView, so the icons and labels are found
        // directly from the root even though they sit inside their row layouts.
        ConstraintLayout row1 = ViewBindings.findChildViewById(rootView, id);
        if (row1 != null) {
            id = ViewIds.firstRowIcon;
            AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 != null) {
                id = ViewIds.firstRowLabel;
                AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
                if (label1 != null) {
                    id = ViewIds.secondRow;
                    ConstraintLayout row2 = ViewBindings.findChildViewById(rootView, id);
                    if (row2 != null) {
                        id = ViewIds.secondRowIcon;
                        AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                        if (icon2 != null) {
                            id = ViewIds.secondRowLabel;
                            AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
                            if (label2 != null) {
                                id = ViewIds.thirdRow;
                                ConstraintLayout row3 = ViewBindings.findChildViewById(rootView, id);
                                if (row3 != null) {
                                    id = ViewIds.thirdRowIcon;
                                    AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
                                    if (icon3 != null) {
                                        id = ViewIds.thirdRowLabel;
                                        AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
                                        if (label3 != null) {
                                            // The constructor's arguments follow the lookup order:
                                            // the root first, then row, icon and label for each of
                                            // the three rows. rootView must be a LinearLayout or
                                            // this cast throws ClassCastException.
                                            return new ThreeItemRowsBinding((LinearLayout) rootView, row1, icon1, label1, row2, icon2, label2, row3, icon3, label3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, so id is the ID of the missing child
        // and its resource name goes into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
