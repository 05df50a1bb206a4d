/*
 * Gives typed access to four AppCompatEditText fields inside a LinearLayout root. bind searches
 * the root's children for edit texts one to four in sequence. Each check is nested inside the
 * previous one, so bind stops at the first miss and throws. inflate inflates the layout without
 * attaching it, optionally adds it to parent, then calls bind. Instances exist only through these
 * factories, and all five references are fixed at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FourEditTextsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
     */
    private final LinearLayout rootView;
    public final AppCompatEditText editTextOne;
    public final AppCompatEditText editTextTwo;
    public final AppCompatEditText editTextThree;
    public final AppCompatEditText editTextFour;

    private FourEditTextsBinding(LinearLayout rootView, AppCompatEditText editTextOne, AppCompatEditText editTextTwo, AppCompatEditText editTextThree, AppCompatEditText editTextFour) {
        this.rootView = rootView;
        this.editTextOne = editTextOne;
        this.editTextTwo = editTextTwo;
        this.editTextThree = editTextThree;
        this.editTextFour = editTextFour;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FourEditTextsBinding bind(View rootView) {
        // Each lookup reassigns id before searching, so id always matches the most recent attempt.
        int id = ViewIds.editTextOne;
        AppCompatEditText editTextOne = ViewBindings.findChildViewById(rootView, id);
        if (editTextOne != null) {
            id = ViewIds.editTextTwo;
            AppCompatEditText editTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (editTextTwo != null) {
                id = ViewIds.editTextThree;
                AppCompatEditText editTextThree = ViewBindings.findChildViewById(rootView, id);
                if (editTextThree != null) {
                    id = ViewIds.editTextFour;
                    AppCompatEditText editTextFour = ViewBindings.findChildViewById(rootView, id);
                    if (editTextFour != null) {
                        // The root must be a LinearLayout. Binding a view of another type throws
                        // ClassCastException here.
                        return new FourEditTextsBinding((LinearLayout) rootView, editTextOne, editTextTwo, editTextThree, editTextFour);
                    }
                }
            }
        }
        // If editTextThree is absent, id equals ViewIds.editTextThree and editTextFour is never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FourEditTextsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // A null parent is allowed when attachToParent is false. A non-null parent still lets the
        // inflater create matching layout params for the root.
        View root = layoutInflater.inflate(LayoutIds.fourEditTexts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
