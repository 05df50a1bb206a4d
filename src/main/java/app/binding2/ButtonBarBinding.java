/*
 * Binds the button-bar layout to typed references. inflate builds the view tree and hands its root
 * to bind, which finds the single required button under that root. If the button is absent, bind
 * throws a NullPointerException naming the ID; otherwise it keeps the root and the button in a new
 * instance.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.AppButton;

public final class ButtonBarBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppButton actionButton;

    private ButtonBarBinding(LinearLayout rootView, AppButton appButton) {
        this.rootView = rootView;
        this.actionButton = appButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ButtonBarBinding bind(View view) {
        int i = ViewIds.button_bar_action;
        // findChildViewById searches beneath the root rather than the root itself, so a button
        // that carried this ID on the root would not be found.
        AppButton ofile = (AppButton) ViewBindings.findChildViewById(view, i);
        if (ofile == null) {
            String missingId = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ButtonBarBinding((LinearLayout)view, ofile);
    }

    public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.button_bar, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }
}
