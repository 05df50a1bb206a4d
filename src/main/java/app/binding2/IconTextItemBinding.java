/*
 * Gives typed access to a small layout rooted at a LinearLayout with an icon, a title and a
 * subtitle. inflate builds the tree and bind resolves the three children by id, throwing with the
 * name of the first missing id. The root is exposed both through getRoot and as container, which
 * are the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class IconTextItemBinding implements ViewBinding {
    private final LinearLayout root;

    public final LinearLayout container;

    public final AppCompatImageView icon;

    public final TextView subtitle;

    public final AppCompatTextView title;

    private IconTextItemBinding(LinearLayout root, LinearLayout container, AppCompatImageView icon,
            TextView subtitle, AppCompatTextView title) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
     * even if all children are present.
     */
    public static IconTextItemBinding bind(View rootView) {
        // The root layout is also exposed as its own field.
        LinearLayout container = (LinearLayout) rootView;

        int id;
        missingId: {
            id = ViewIds.iconTextIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.iconTextSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.iconTextTitle;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // root and container receive the same object, so changes made through either act on
            // one view.
            return new IconTextItemBinding((LinearLayout) rootView, container, icon, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static IconTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only lends layout params here; the attach, if requested, is done by addView,
        // which needs a non-null parent.
        View root = inflater.inflate(MainResourceIds.iconTextItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
