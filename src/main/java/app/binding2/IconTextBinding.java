/*
 * Binds the icon-plus-label layout, exposing its image and text children under a LinearLayout
 * root. inflate builds the tree and calls bind. bind looks up the icon first and then the label,
 * and throws with the resource name of whichever is missing.
 */
package app.binding2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * Binding du layout icône + label.
 */
public final class IconTextBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatImageView iconImage;
    public final AppCompatTextView labelText;

    private IconTextBinding(LinearLayout root, AppCompatImageView iconImage, AppCompatTextView labelText) {
        this.root = root;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static IconTextBinding bind(View rootView) {
        int id;

        missingId:
        {
            // The icon is checked first, so if both views are absent the error names iconTextIcon.
            id = ViewIds.iconTextIcon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = ViewIds.iconTextLabel;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) break missingId;

            // This line is reached only when both lookups succeeded, so neither field is ever
            // null.
            return new IconTextBinding((LinearLayout) rootView, iconImage, labelText);
        }

        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // There is no overload without a parent here, so pass null and false to inflate without
        // attaching.
        View view = inflater.inflate(MainResourceIds.iconText, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
