/*
 * Binds a screen layout with a CoordinatorLayout root that holds an icon, a fragment container, a
 * content area, a title and a progress bar. Both inflate overloads read
 * MainResourceIds.coordinatorFragmentProgressLayout and pass the root to bind. bind resolves the
 * five children in a fixed order and either returns a binding with all of them set or throws a
 * NullPointerException naming the first one it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class CoordinatorFragmentProgressBinding implements ViewBinding {

    private final CoordinatorLayout root;

    public final AppCompatImageView icon;

    public final FragmentContainerView fragmentContainer;

    public final ConstraintLayout content;

    public final AppCompatTextView title;

    public final ProgressBar progressBar;

    private CoordinatorFragmentProgressBinding(CoordinatorLayout root, AppCompatImageView icon,
                                               FragmentContainerView fragmentContainer,
                                               ConstraintLayout content, AppCompatTextView title,
                                               ProgressBar progressBar) {
        this.root = root;
        this.icon = icon;
        this.fragmentContainer = fragmentContainer;
        this.content = content;
        this.title = title;
        this.progressBar = progressBar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * This overload has no parent, so it can never attach. LayoutInflater then has no parent from
     * which to build layout parameters, and the root's layout attributes are not turned into
     * parameters until a container adds it.
     */
    public static CoordinatorFragmentProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CoordinatorFragmentProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches to parent; attaching only happens through the explicit addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(MainResourceIds.coordinatorFragmentProgressLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CoordinatorFragmentProgressBinding bind(View rootView) {
        // findChildViewById searches the children of rootView and returns null when no view has
        // the ID. The nested checks stop at the first null, leaving id on that view's ID for the
        // error message.
        int id = ViewIds.progressScreenIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.progressScreenFragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                id = ViewIds.progressScreenContent;
                ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = ViewIds.progressScreenTitle;
                    AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = ViewIds.progressScreenProgressBar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            // The root must be a CoordinatorLayout. The cast fails with
                            // ClassCastException if the layout's top element is another type.
                            return new CoordinatorFragmentProgressBinding((CoordinatorLayout) rootView, icon, fragmentContainer, content, title, progressBar);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
