/*
 * Gives typed access to a frame-layout root and its single required text child. inflate builds the
 * tree, optionally adds it to parent, then calls bind, which looks the text up by id and throws if
 * it is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding class for a frame layout holding a single text. */
public final class SimpleTextBinding implements ViewBinding {

    private final FrameLayout root;

    public final AppCompatTextView text;

    private SimpleTextBinding(FrameLayout root, AppCompatTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * With a single lookup, the id in the exception is always ViewIds.simple_text_text; the root
     * is cast to FrameLayout only after the text is found, so a wrong root class raises
     * ClassCastException instead.
     */
    public static SimpleTextBinding bind(View rootView) {
        int id = ViewIds.simple_text_text;
        AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new SimpleTextBinding((FrameLayout) rootView, text);
    }

    public static SimpleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // bind runs after addView, so a missing text is reported with the view already attached; a
        // true flag with a null parent fails at addView.
        View view = inflater.inflate(MainResourceIds.simple_text, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
