package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.views.EndlessRecyclerView;

/**
 * Binds a LinearLayout that holds an endless recycler view and an empty-state text; both are
 * required.
 */
public final class EndlessListBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final EndlessRecyclerView recyclerView;

    public final AppCompatTextView emptyText;

    private EndlessListBinding2(LinearLayout root,
            EndlessRecyclerView recyclerView, AppCompatTextView emptyText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @param container The parent View group
     * @param attachToParent true if the inflated layout is to be attached to the parent
     * @return new view binding class
     */
    public static EndlessListBinding2 inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        // Inflates detached so the parent only supplies layout params; attaching is done once,
        // below, when requested.
        View view = inflater.inflate(MainResourceIds.endlessListLayout, container,
                false);
        if (attachToParent) {
            // Requires a non-null container when attachToParent is true.
            container.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the given {@link View} to an instance of this class and returns it.
     *
     * @param view The view to bind to an instance of this layout class with
     * @return View binding instance class
     */
    public static EndlessListBinding2 bind(View view) {
        // The recycler view is looked up first; if it is missing, the text is never checked.
        int viewID = ViewIds.endlessListRecyclerView;
        EndlessRecyclerView recyclerView = (EndlessRecyclerView)ViewBindings.findChildViewById(view, viewID);
        if (recyclerView != null) {
            viewID = ViewIds.endlessListEmptyText;
            AppCompatTextView emptyText = (AppCompatTextView)ViewBindings.findChildViewById(view, viewID);
            if (emptyText != null) {
                // The root must be a LinearLayout; the cast is unchecked.
                return new EndlessListBinding2((LinearLayout)view, recyclerView, emptyText);
            }
        }
        // Reached only when one of the two children is missing, and names that child's id.
        String missingId = view.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
