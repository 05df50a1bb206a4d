/*
 * Binds an info text view and a TextField input from a LinearLayout root. inflate inflates
 * LayoutIds.textField without attaching it, adds the root to parent when attachToParent is true,
 * and passes it to bind. bind resolves the info label under ViewIds.label, then the input under
 * ViewIds.textInput. bind is the only caller of the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.edittexts.TextField;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binding for an info label plus a TextField input; bind() fails rather than leave either view null.
 */
public final class TextFieldBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as LinearLayout.
     */
    private final LinearLayout rootView;
    public final AppCompatTextView info;
    public final TextField input;

    private TextFieldBinding(LinearLayout rootView, AppCompatTextView info, TextField input) {
        this.rootView = rootView;
        this.info = info;
        this.input = input;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TextFieldBinding bind(View rootView) {
        int id = ViewIds.label;
        AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
        if (info != null) {
            id = ViewIds.textInput;
            TextField input = ViewBindings.findChildViewById(rootView, id);
            if (input != null) {
                // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
                return new TextFieldBinding((LinearLayout) rootView, info, input);
            }
        }
        // id names whichever lookup failed last: the info label, or the input if the label was found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TextFieldBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false. A non-null parent lets the
        // inflater create fitting layout params for the root.
        View root = layoutInflater.inflate(LayoutIds.textField, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
