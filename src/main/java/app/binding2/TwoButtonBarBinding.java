/*
 * Binds a bar with a LinearLayout root and two required AppButtons. inflate builds the tree and
 * calls bind, which finds the first button and then the second. bind returns the binding, or
 * throws at the first absent id and names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.quanevia.design.atoms.buttons.AppButton;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonBarBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppButton firstButton;

    public final AppButton secondButton;

    private TwoButtonBarBinding(LinearLayout rootView, AppButton firstButton, AppButton secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TwoButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated without attaching; the view is added to the parent below only on request, and
        // parent must then be non-null.
        View root = inflater.inflate(MainResourceIds.twoButtonBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoButtonBarBinding bind(View rootView) {
        int id;
        missingId: {
            // The id is stored before the search so a break leaves it for the message. For
            // example, if only the second button is missing, the first lookup passes and the
            // message names twoButtonSecond's resource.
            id = ViewIds.twoButtonFirst;
            // A view with this id that is not an AppButton throws ClassCastException rather than
            // the missing-id exception.
            AppButton firstButton = (AppButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.twoButtonSecond;
            AppButton secondButton = (AppButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both buttons are found.
            return new TwoButtonBarBinding((LinearLayout) rootView, firstButton, secondButton);
        }
        // Resolves the id to a resource name. An unknown id throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
