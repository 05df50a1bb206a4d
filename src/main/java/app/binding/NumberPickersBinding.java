/*
 * Groups two NumberPickers and their two labels from a ConstraintLayout root into one object with
 * final typed fields. bind resolves the pickers first and then the labels, with one nested check
 * per view, and throws NullPointerException on the first miss. inflate inflates
 * LayoutIds.numberPickers and hands the result to bind. Because the constructor is private,
 * callers must go through these static methods.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class NumberPickersBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final NumberPicker firstPicker;
    public final NumberPicker secondPicker;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;

    private NumberPickersBinding(ConstraintLayout rootView, NumberPicker firstPicker, NumberPicker secondPicker, AppCompatTextView firstLabel, AppCompatTextView secondLabel) {
        this.rootView = rootView;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static NumberPickersBinding bind(View rootView) {
        // This order decides which view is reported: the first absent view in the sequence is the
        // one named in the exception.
        int id = ViewIds.firstPicker;
        NumberPicker firstPicker = ViewBindings.findChildViewById(rootView, id);
        if (firstPicker != null) {
            id = ViewIds.secondPicker;
            NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
            if (secondPicker != null) {
                id = ViewIds.firstPickerLabel;
                AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                if (firstLabel != null) {
                    id = ViewIds.secondPickerLabel;
                    AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                    if (secondLabel != null) {
                        // The root must be a ConstraintLayout, otherwise this cast throws
                        // ClassCastException.
                        return new NumberPickersBinding((ConstraintLayout) rootView, firstPicker, secondPicker, firstLabel, secondLabel);
                    }
                }
            }
        }
        // For example, with both pickers present but firstLabel missing, id equals
        // ViewIds.firstPickerLabel and secondLabel is not searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static NumberPickersBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind sees it rather than parent. Attaching it
        // afterwards needs a non-null parent.
        View root = layoutInflater.inflate(LayoutIds.numberPickers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
