/*
 * Binds a text label and a SearchTextField from a ConstraintLayout root. bind finds the label
 * under ViewIds.searchLabel, then the field under ViewIds.searchField, and builds the binding only
 * when both exist. inflate creates the view tree and passes its root to bind, which is the sole
 * route to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.edittexts.SearchTextField;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class SearchFieldBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView label;
    /**
     * The generic lookup's result is cast on assignment. A child with ViewIds.searchField that is
     * not a SearchTextField therefore throws ClassCastException.
     */
    public final SearchTextField searchField;

    private SearchFieldBinding(ConstraintLayout rootView, AppCompatTextView label, SearchTextField searchField) {
        this.rootView = rootView;
        this.label = label;
        this.searchField = searchField;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SearchFieldBinding bind(View rootView) {
        int id = ViewIds.searchLabel;
        AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = ViewIds.searchField;
            SearchTextField searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField != null) {
                return new SearchFieldBinding((ConstraintLayout) rootView, label, searchField);
            }
        }
        // If the label is absent, the field is not searched and the message names
        // ViewIds.searchLabel.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SearchFieldBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root. attachToParent true needs a non-null
        // parent.
        View root = layoutInflater.inflate(LayoutIds.searchField, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
