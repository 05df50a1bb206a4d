/*
 * Pairs a text label with a SwitchCompat toggle inside a ConstraintLayout root. bind looks up the
 * label under ViewIds.switchLabel, then the toggle under ViewIds.toggle, and constructs the
 * binding only when both are present. inflate inflates LayoutIds.switchRow and defers to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SwitchRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView label;
    public final SwitchCompat toggle;

    private SwitchRowBinding(ConstraintLayout rootView, AppCompatTextView label, SwitchCompat toggle) {
        this.rootView = rootView;
        this.label = label;
        this.toggle = toggle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SwitchRowBinding bind(View rootView) {
        int id = ViewIds.switchLabel;
        AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = ViewIds.toggle;
            // The generic lookup's result is cast to SwitchCompat on assignment. A child with this
            // id of another type throws ClassCastException.
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle != null) {
                return new SwitchRowBinding((ConstraintLayout) rootView, label, toggle);
            }
        }
        // A missing label reports ViewIds.switchLabel. A found label with a missing toggle reports
        // ViewIds.toggle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SwitchRowBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation hands bind the layout root. Attaching it afterwards requires a
        // non-null parent.
        View root = layoutInflater.inflate(LayoutIds.switchRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
