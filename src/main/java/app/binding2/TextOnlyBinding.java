/*
 * Wraps a layout whose root is a single TextView, so the binding has no child fields and bind does
 * no id lookups.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

public final class TextOnlyBinding implements ViewBinding {
    private final TextView rootView;

    private TextOnlyBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static TextOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.text_only, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only null is rejected, with a NullPointerException naming the parameter. A non-null root
     * that is not a TextView fails with ClassCastException at the cast.
     */
    public static TextOnlyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TextOnlyBinding((TextView) rootView);
    }
}
