/*
 * Binds a ConstraintLayout that holds two text views. inflate reads MainResourceIds.twoTextsLayout
 * and passes the root to bind. bind fills the field named title from ViewIds.topText and the field
 * named subtitle from ViewIds.title. If either is missing, it throws a NullPointerException naming
 * that ID's resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class TwoTextsBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatTextView title;

    public final AppCompatTextView subtitle;

    private TwoTextsBinding(ConstraintLayout root, AppCompatTextView title, AppCompatTextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TwoTextsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because the root is attached
        // through addView after inflation.
        View root = inflater.inflate(MainResourceIds.twoTextsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoTextsBinding bind(View rootView) {
        int id = ViewIds.topText;
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            // The subtitle field is looked up by ViewIds.title, so when it is missing the error
            // message names that resource, not one called subtitle.
            id = ViewIds.title;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                return new TwoTextsBinding((ConstraintLayout) rootView, title, subtitle);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
