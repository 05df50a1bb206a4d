/*
 * Gives typed access to the 18 required child views of the details_panel layout. inflate creates
 * the layout with an optional parent and passes the root to bind. bind resolves the ids in a fixed
 * sequence and stops with a NullPointerException naming the first id it cannot find. Otherwise
 * bind builds the binding through the private constructor. Three of the views are TextViewOutline
 * instances, and the root must be a ConstraintLayout.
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
import fr.quanevia.common.view.TextViewOutline;

public final class DetailsPanelBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; set from the root that bind casts to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageView leftIcon;

    public final AppCompatImageView centerIcon;

    public final AppCompatImageView rightIcon;

    public final AppCompatImageView badge;

    public final AppCompatImageView icon2;

    public final AppCompatImageView icon3;

    public final ConstraintLayout primaryPanel;

    public final AppCompatTextView label1;

    public final AppCompatTextView label2;

    public final AppCompatTextView caption;

    public final AppCompatTextView label3;

    public final AppCompatTextView label4;

    public final ConstraintLayout secondaryRow;

    public final AppCompatTextView label5;

    public final LinearLayout listContainer;

    /**
     * outlineTitle, outlineValue and outlineFooter are TextViewOutline. bind assigns each found
     * view directly to that type, so a view of another class under the same id fails with
     * ClassCastException there.
     */
    public final TextViewOutline outlineTitle;

    public final TextViewOutline outlineValue;

    public final TextViewOutline outlineFooter;

    /**
     * Parameter order differs from field order. Many neighbours share a type: five
     * AppCompatImageView, six AppCompatTextView and three TextViewOutline. A swapped argument in
     * bind would compile and silently bind the wrong view.
     */
    private DetailsPanelBinding(ConstraintLayout rootView, AppCompatImageView leftIcon,
            AppCompatImageView centerIcon, AppCompatImageView rightIcon,
            ConstraintLayout primaryPanel, AppCompatTextView label1, AppCompatTextView label2,
            TextViewOutline outlineTitle, AppCompatImageView badge, AppCompatTextView caption,
            AppCompatImageView icon2, AppCompatTextView label3, AppCompatImageView icon3,
            AppCompatTextView label4, ConstraintLayout secondaryRow, AppCompatTextView label5,
            TextViewOutline outlineValue, LinearLayout listContainer, TextViewOutline outlineFooter) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.primaryPanel = primaryPanel;
        this.label1 = label1;
        this.label2 = label2;
        this.outlineTitle = outlineTitle;
        this.badge = badge;
        this.caption = caption;
        this.icon2 = icon2;
        this.label3 = label3;
        this.icon3 = icon3;
        this.label4 = label4;
        this.secondaryRow = secondaryRow;
        this.label5 = label5;
        this.outlineValue = outlineValue;
        this.listContainer = listContainer;
        this.outlineFooter = outlineFooter;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the rootView that bind received, after it was cast to ConstraintLayout.
        return rootView;
    }

    /**
     * The parent supplies layout parameters even when attachToParent is false, and the inflater
     * itself never attaches. addView runs only when attachToParent is true, so parent must then be
     * non-null. bind runs after the view is added.
     */
    public static DetailsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.details_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches below rootView, not rootView itself, so rootView must be the top
     * of the details_panel hierarchy.
     */
    public static DetailsPanelBinding bind(View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its id.
        int id;
        // Any break leaves this block and skips the return, landing on the throw after it.
        missingId: {
            // The sequence decides which id is reported. With both leftIcon and centerIcon absent,
            // the message names leftIcon.
            id = ViewIds.details_panel_left_icon;
            AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = ViewIds.details_panel_center_icon;
            AppCompatImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
            if (centerIcon == null) {
                break missingId;
            }

            id = ViewIds.details_panel_right_icon;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = ViewIds.details_panel_primary_panel;
            ConstraintLayout primaryPanel = ViewBindings.findChildViewById(rootView, id);
            if (primaryPanel == null) {
                break missingId;
            }

            id = ViewIds.details_panel_label1;
            AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ViewIds.details_panel_label2;
            AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ViewIds.details_panel_outline_title;
            TextViewOutline outlineTitle = ViewBindings.findChildViewById(rootView, id);
            if (outlineTitle == null) {
                break missingId;
            }

            id = ViewIds.details_panel_badge;
            AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ViewIds.details_panel_caption;
            AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = ViewIds.details_panel_icon2;
            AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = ViewIds.details_panel_label3;
            AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.details_panel_icon3;
            AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = ViewIds.details_panel_label4;
            AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.details_panel_secondary_row;
            ConstraintLayout secondaryRow = ViewBindings.findChildViewById(rootView, id);
            if (secondaryRow == null) {
                break missingId;
            }

            id = ViewIds.details_panel_label5;
            AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = ViewIds.details_panel_outline_value;
            TextViewOutline outlineValue = ViewBindings.findChildViewById(rootView, id);
            if (outlineValue == null) {
                break missingId;
            }

            id = ViewIds.details_panel_list_container;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = ViewIds.details_panel_outline_footer;
            TextViewOutline outlineFooter = ViewBindings.findChildViewById(rootView, id);
            if (outlineFooter == null) {
                break missingId;
            }

            // Reached only after all 18 lookups succeed. The ConstraintLayout cast happens only
            // here, so a root of another class fails with ClassCastException, not a missing-view
            // error.
            return new DetailsPanelBinding((ConstraintLayout) rootView, leftIcon, centerIcon, rightIcon, primaryPanel, label1, label2, outlineTitle, badge, caption, icon2, label3, icon3, label4, secondaryRow, label5, outlineValue, listContainer, outlineFooter
            );
        }
        // id holds the id of the lookup that failed, converted here to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
