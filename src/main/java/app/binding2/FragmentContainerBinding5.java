/*
 * Binds a CoordinatorLayout layout made of an icon, a FragmentContainerView and a ConstraintLayout
 * content area. Both inflate overloads read MainResourceIds.fragmentContainer5 and call bind. bind
 * resolves the three children in order and throws a NullPointerException naming the first one it
 * cannot find, so every binding that is returned has all three set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class FragmentContainerBinding5 implements ViewBinding {

    private final CoordinatorLayout root;

    public final AppCompatImageView icon;

    public final FragmentContainerView fragmentContainer;

    public final ConstraintLayout container;

    private FragmentContainerBinding5(CoordinatorLayout root, AppCompatImageView icon,
                                   FragmentContainerView fragmentContainer,
                                   ConstraintLayout container) {
        this.root = root;
        this.icon = icon;
        this.fragmentContainer = fragmentContainer;
        this.container = container;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * The parent is null and attachment is off, so the caller must add getRoot to a container
     * itself.
     */
    public static FragmentContainerBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentContainerBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the optional addView below does the attaching, so the
        // method returns the inflated root whether or not it was attached.
        View root = inflater.inflate(MainResourceIds.fragmentContainer5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContainerBinding5 bind(View rootView) {
        // Because id is reassigned before each lookup, it still names the missing view when the
        // chain breaks. If the fragment container is absent, the message carries
        // ViewIds.fragmentContainer's resource name.
        int id = ViewIds.containerIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                id = ViewIds.containerContent;
                ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    // A root that is not a CoordinatorLayout fails this cast with
                    // ClassCastException.
                    return new FragmentContainerBinding5((CoordinatorLayout) rootView, icon, fragmentContainer, container);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
