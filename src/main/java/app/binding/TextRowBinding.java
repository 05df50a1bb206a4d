/*
 * Wraps a single-text row layout with a LinearLayout root and one AppCompatTextView child. bind
 * finds the text view by ID or throws with the resource name, and inflate builds the layout, can
 * attach it, then calls bind. The text view is exposed as a public final field and the root
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextRowBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView text;

    private TextRowBinding(LinearLayout rootView, AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    public static TextRowBinding bind(View view) {
        int id = ViewIds.text;
        AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (text != null) {
            // The root is cast to LinearLayout only after the child is found. Any other root type
            // throws ClassCastException here.
            return new TextRowBinding((LinearLayout) view, text);
        }
        // The message names the resource of the first child not found, since id always holds the
        // ID last looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TextRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so that bind always receives the row root. When
        // attachToParent is true, addView then needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(LayoutIds.textRow, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
