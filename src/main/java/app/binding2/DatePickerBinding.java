/*
 * Exposes the views of the date-picker layout: a DatePicker, a progress bar, a primary button, a
 * text view and a BigTitle, under a ConstraintLayout root. inflate reads
 * MainResourceIds.datePickerLayout and hands the root to bind. bind looks the five views up in
 * order and stops at the first missing one, reporting its resource name through a
 * NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.BigTitle;

public final class DatePickerBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final DatePicker picker;

    public final ProgressBar progressBar;

    public final ButtonPrimary button;

    public final AppCompatTextView text;

    public final BigTitle title;

    private DatePickerBinding(ConstraintLayout root, DatePicker picker, ProgressBar progressBar,
                              ButtonPrimary button, AppCompatTextView text, BigTitle title) {
        this.root = root;
        this.picker = picker;
        this.progressBar = progressBar;
        this.button = button;
        this.text = text;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DatePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and the root is added to parent only when
        // attachToParent is true. In that case a null parent makes addView throw.
        View root = inflater.inflate(MainResourceIds.datePickerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DatePickerBinding bind(View rootView) {
        int id = ViewIds.datePicker;
        DatePicker picker = ViewBindings.findChildViewById(rootView, id);
        if (picker != null) {
            id = ViewIds.datePickerProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = ViewIds.datePickerButton;
                ButtonPrimary button = ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                    id = ViewIds.datePickerText;
                    AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                        // The title is found by the general ViewIds.title, not by an ID with a
                        // date-picker prefix like the lookups above. If it is missing, id stays
                        // ViewIds.title and that name appears in the exception.
                        id = ViewIds.title;
                        BigTitle title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // The root of the inflated layout must be a ConstraintLayout for this
                            // cast to succeed.
                            return new DatePickerBinding((ConstraintLayout) rootView, picker, progressBar, button, text, title);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
