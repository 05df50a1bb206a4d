package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.MainResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a layout whose root is itself the container, so both fields point to the same view.
 */
public final class ContainerBinding implements ViewBinding {
    private final FrameLayout root;

    public final FrameLayout container;

    private ContainerBinding(FrameLayout root, FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @return new view binding class
     */
    public static ContainerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @param container The parent View group
     * @param attachToParent true if the inflated layout is to be attached to the parent
     * @return new view binding class
     */
    public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        // A null container is allowed here only while attachToParent is false.
        View view = inflater.inflate(MainResourceIds.containerLayout, container,
                false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the given {@link View} to an instance of this class and returns it if it is the correct
     * type.
     *
     * @param rootView The view to bind to an instance of this layout class with
     * @return View binding instance class
     */
    public static ContainerBinding bind(View rootView) {
        // There are no child lookups, so null is the only missing-view case checked.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout frameLayout = (FrameLayout) rootView;
        // The same FrameLayout is used as both root and container; the cast throws if the root is
        // of another type.
        return new ContainerBinding(frameLayout, frameLayout);
    }
}
