/*
 * Gives typed access to the views of one inflated layout whose root is a LinearLayout holding a
 * button and a caption. The inflate overloads build the tree from a layout resource and pass it to
 * bind, which looks up each required child by id in a fixed order and either builds the binding or
 * throws with the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ButtonTextBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatButton button;

    public final AppCompatTextView caption;

    private ButtonTextBinding(LinearLayout root, AppCompatButton button,
            AppCompatTextView caption) {
        this.root = root;
        this.button = button;
        this.caption = caption;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ButtonTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.buttonTextButton;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.buttonTextCaption;
            AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            return new ButtonTextBinding((LinearLayout) rootView, button, caption);
        }
        // id still holds the id whose lookup returned null, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching, so parent only supplies layout params; addView
        // below does the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(MainResourceIds.buttonTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
