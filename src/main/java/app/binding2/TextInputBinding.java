/*
 * Binds a label-and-input layout beneath a ConstraintLayout root. bind finds the label first and
 * then the edit field, and throws a NullPointerException naming the first ID not found. inflate
 * inflates the layout and passes its root to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class TextInputBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatEditText inputField;

    public final AppCompatTextView labelText;

    /**
     * Takes the label before the input field, the reverse of the order the fields are declared in,
     * so bind's call must keep this order.
     */
    private TextInputBinding(ConstraintLayout rootView, AppCompatTextView appCompatTextView, AppCompatEditText appCompatEditText) {
        this.rootView = rootView;
        this.labelText = appCompatTextView;
        this.inputField = appCompatEditText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static TextInputBinding bind(View view) {
        int i = ViewIds.text_input_label;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (appCompatTextView != null) {
            // Reached only when the label exists; if the field is then missing, i holds
            // text_input_field and the message names it.
            i = ViewIds.text_input_field;
            AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, i);
            if (appCompatEditText != null)
                return new TextInputBinding((ConstraintLayout)view, appCompatTextView, appCompatEditText);
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView is called on it after
        // inflating without attaching.
        View root = inflater.inflate(MainResourceIds.text_input, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }
}
