/*
 * Connects a text label and an icon inside a ConstraintLayout root to typed final fields. bind
 * resolves the label under ViewIds.iconLabel, then the icon under ViewIds.labelIcon, and throws at
 * the first one that is missing. inflate creates the view tree and defers to bind, which is the
 * only path to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class LabelWithIconBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView label;
    public final AppCompatImageView icon;

    private LabelWithIconBinding(ConstraintLayout rootView, AppCompatTextView label, AppCompatImageView icon) {
        this.rootView = rootView;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LabelWithIconBinding bind(View rootView) {
        int id = ViewIds.iconLabel;
        AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = ViewIds.labelIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                // The binding returned here always has both views set, and the root must be a
                // ConstraintLayout or the cast throws.
                return new LabelWithIconBinding((ConstraintLayout) rootView, label, icon);
            }
        }
        // Names the label's id when the label is missing, otherwise the icon's.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LabelWithIconBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // false is passed so the returned view is the layout root. With attachToParent true the
        // root is then added to parent, which must not be null.
        View root = layoutInflater.inflate(LayoutIds.labelWithIcon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
