package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds an icon and a label inside a FrameLayout root; both children are required.
 */
public final class IconLabelBinding implements ViewBinding {
    private final FrameLayout root;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    private IconLabelBinding(FrameLayout root, AppCompatImageView icon,
            AppCompatTextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @param container The parent View group
     * @param attachToParent true if the inflated layout is to be attached to the parent
     * @return new view binding class
     */
    public static IconLabelBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        // Inflates detached so the parent only supplies layout params; attaching is done once,
        // below, when requested.
        View view = inflater.inflate(MainResourceIds.iconLabelLayout, container,
                false);
        if (attachToParent) {
            // Requires a non-null container whenever attachToParent is true.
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
    public static IconLabelBinding bind(View view) {
        // The icon is checked first; if it is missing, the label is never looked up and the icon's
        // id is reported.
        int viewID = ViewIds.iconLabelIcon;
        AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(view, viewID);
        if (icon != null) {
            viewID = ViewIds.iconLabelText;
            AppCompatTextView label = (AppCompatTextView)ViewBindings.findChildViewById(view, viewID);
            if (label != null) {
                // The root cast to FrameLayout is unchecked.
                return new IconLabelBinding((FrameLayout)view, icon, label);
            }
        }
        // Reports the resource name of the id that was not found.
        String missingId = view.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
