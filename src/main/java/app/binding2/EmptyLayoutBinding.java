/*
 * Wraps a layout whose only bound view is its root. bind just checks and casts that root, so no id
 * lookup can fail.
 */
package app.binding2;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.MainResourceIds;

// Binding d'un layout réduit à son LinearLayout racine, sans vue enfant liée.
public final class EmptyLayoutBinding implements ViewBinding {
    private final LinearLayout root;

    private EmptyLayoutBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static EmptyLayoutBinding bind(View rootView) {
        // The explicit null check takes the place of the id-based failure used elsewhere. A
        // non-null root of another class still throws ClassCastException on the cast below.
        if (rootView == null) throw new NullPointerException("rootView");
        return new EmptyLayoutBinding((LinearLayout) rootView);
    }

    public static EmptyLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent is accepted only when attachToParent is false.
        View view = inflater.inflate(MainResourceIds.emptyLayout, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
