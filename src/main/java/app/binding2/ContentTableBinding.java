/*
 * Binds the table card layout: a TableLayout plus title, icon, subtitle and footer views, under a
 * LinearLayout root. inflate creates the tree and optionally attaches it. bind then resolves the
 * five children in order and throws with the resource name of the first missing one.
 */
package app.binding2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * Binding du layout carte tableau : TableLayout, titre, icône et deux textes.
 */
public final class ContentTableBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * Only the TableLayout itself is referenced. Its rows are not bound here and must be reached
     * through TableLayout calls.
     */
    public final TableLayout table;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView footerText;

    private ContentTableBinding(LinearLayout root, TableLayout table, TextView titleText, ImageView iconImage, TextView subtitleText, TextView footerText) {
        this.root = root;
        this.table = table;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static ContentTableBinding bind(View rootView) {
        int id;

        missingId:
        {
            // If rootView is not a ViewGroup, findChildViewById returns null, so this first lookup
            // fails and contentTableTable is the id reported.
            id = ViewIds.contentTableTable;
            TableLayout table = ViewBindings.findChildViewById(rootView, id);
            if (table == null) break missingId;

            id = ViewIds.contentTableTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewIds.contentTableIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = ViewIds.contentTableSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;

            id = ViewIds.contentTableFooter;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;

            // The root cast is the last step, so a root of the wrong class is only detected after
            // all five children were found.
            return new ContentTableBinding((LinearLayout) rootView, table, titleText, iconImage, subtitleText, footerText);
        }

        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static ContentTableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still uses it for the root's layout params, while
        // attachToParent alone decides the addView.
        View view = inflater.inflate(MainResourceIds.contentTable, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
