/*
 * Wraps a layout whose root is a single childless view: inflate creates it, optionally adds it to
 * parent, and hands it to bind, which only checks for null since there are no child lookups.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

/** Binding class for a layout whose root node is a plain View (no children). */
public final class PlainViewBinding implements ViewBinding {

    private final View root;

    private PlainViewBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PlainViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No cast is made, so a root view of any class is accepted.
        return new PlainViewBinding(rootView);
    }

    public static PlainViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(MainResourceIds.plain_view, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
