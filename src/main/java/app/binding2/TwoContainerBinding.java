package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a LinearLayout that holds two required FrameLayout containers.
 */
public final class TwoContainerBinding implements ViewBinding {
    private final LinearLayout root;

    public final FrameLayout firstContainer;

    public final FrameLayout secondContainer;

    private TwoContainerBinding(LinearLayout root, FrameLayout firstContainer,
            FrameLayout secondContainer) {
        this.root = root;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @param container The parent View group
     * @param attachToParent true if the inflated layout is to be attached to the parent
     * @return new view binding class
     */
    public static TwoContainerBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        // Inflates detached so the parent only supplies layout params; attaching is done once,
        // below, when requested.
        View view = inflater.inflate(MainResourceIds.twoContainerLayout, container,
                false);
        if (attachToParent) {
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
    public static TwoContainerBinding bind(View view) {
        // viewID is reassigned before each lookup, so the error below names the container that was
        // not found.
        int viewID = ViewIds.firstContainer;
        FrameLayout firstContainer = (FrameLayout)ViewBindings.findChildViewById(view, viewID);
        if (firstContainer != null) {
            viewID = ViewIds.secondContainer;
            FrameLayout secondContainer = (FrameLayout)ViewBindings.findChildViewById(view, viewID);
            if (secondContainer != null) {
                // The root cast is unchecked; a root of another type throws ClassCastException.
                return new TwoContainerBinding((LinearLayout)view, firstContainer, secondContainer);
            }
        }
        // Reached only when one of the two containers is missing.
        String missingId = view.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
