/*
 * Wraps a layout with a ConstraintLayout root that contains a DatePicker and two text views, and
 * gives callers a typed, final reference to each. inflate builds the tree from
 * LayoutIds.datePicker and passes its root to bind. bind resolves the picker, then the first
 * label, then the second, and throws as soon as one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DatePickerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final DatePicker datePicker;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;

    private DatePickerBinding(ConstraintLayout rootView, DatePicker datePicker, AppCompatTextView firstLabel, AppCompatTextView secondLabel) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DatePickerBinding bind(View rootView) {
        int id = ViewIds.datePicker;
        DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
        if (datePicker != null) {
            id = ViewIds.dateFirstLabel;
            AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel != null) {
                // The second label is resolved under ViewIds.label.
                id = ViewIds.label;
                AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                if (secondLabel != null) {
                    // Reached only when all three lookups succeeded, so no field of the binding is
                    // null.
                    return new DatePickerBinding((ConstraintLayout) rootView, datePicker, firstLabel, secondLabel);
                }
            }
        }
        // id still holds the id of the lookup that failed. If the picker is missing, the message
        // names ViewIds.datePicker and the labels are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DatePickerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView.
        View root = layoutInflater.inflate(LayoutIds.datePicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
