/*
 * Wraps a search bar layout whose root is a ConstraintLayout holding two image icons and a text
 * field. bind finds the three children by resource ID and stores them in a holder, and inflate
 * builds the layout, can add it to a parent, then hands it to bind. Callers reach the children
 * through the public final fields and the root through getRoot. The private constructor leaves
 * these two static methods as the only way to create an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
    public final AppCompatImageView clearIcon;
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView searchIcon;
    public final AppCompatEditText searchInput;

    private SearchBarBinding(ConstraintLayout rootView, AppCompatImageView searchIcon, AppCompatImageView clearIcon, AppCompatEditText searchInput) {
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.clearIcon = clearIcon;
        this.searchInput = searchInput;
    }

    /**
     * The lookups are nested in the order searchIcon, clearIcon, searchInput, and each runs only
     * if the one before it succeeded. The view itself is cast to ConstraintLayout only after all
     * three are found, so a root of another type fails with ClassCastException at that point.
     */
    public static SearchBarBinding bind(View view) {
        int id = ViewIds.searchIcon;
        AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (searchIcon != null) {
            id = ViewIds.clearIcon;
            AppCompatImageView clearIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (clearIcon != null) {
                id = ViewIds.searchInput;
                AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                if (searchInput != null) {
                    return new SearchBarBinding((ConstraintLayout) view, searchIcon, clearIcon, searchInput);
                }
            }
        }
        // Reached if any of the three lookups fails; id was reassigned before each lookup, so it
        // names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SearchBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached; addView runs only when attachToParent is true, so viewGroup may be null only
        // when attachToParent is false.
        View viewInflate = layoutInflater.inflate(LayoutIds.searchBar, viewGroup, false);
        // When this is false the view stays detached, and the caller must add it to a parent.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
