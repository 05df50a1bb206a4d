package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.ads.nativetemplates.TemplateView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the native ad template layout; the ad template and the ad container are required children.
 */
public final class AdTemplateBinding implements ViewBinding {
    private final FrameLayout root;

    public final TemplateView adTemplate;

    public final FrameLayout adContainer;

    public final FrameLayout frame;

    private AdTemplateBinding(FrameLayout root, TemplateView adTemplate,
            FrameLayout adContainer, FrameLayout frame) {
        this.root = root;
        this.adTemplate = adTemplate;
        this.adContainer = adContainer;
        this.frame = frame;
    }

    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @param container The parent View group
     * @param attachToParent true if the inflated layout is to be attached to the parent
     * @return new view binding class
     */
    public static AdTemplateBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        // Inflates detached so attaching happens once, below, only when requested.
        View view = inflater.inflate(MainResourceIds.adTemplateLayout, container,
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
    public static AdTemplateBinding bind(View view) {
        // viewID is kept up to date so a missing child is named in the exception.
        int viewID = ViewIds.adTemplate;
        TemplateView adTemplate = (TemplateView)ViewBindings.findChildViewById(view, viewID);
        if (adTemplate != null) {
            viewID = ViewIds.adContainer;
            FrameLayout adContainer = (FrameLayout)ViewBindings.findChildViewById(view, viewID);
            if (adContainer != null) {
                // The frame field is the root view, so frame and root always refer to the same
                // FrameLayout.
                FrameLayout frame = (FrameLayout)view;
                return new AdTemplateBinding((FrameLayout)view, adTemplate, adContainer, frame);
            }
        }
        // Reached only when the template or the ad container is missing.
        String missingId = view.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
