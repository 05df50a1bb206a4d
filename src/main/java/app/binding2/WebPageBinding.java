package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a page with an image, an overlay and a WebView, all of them required.
 */
public final class WebPageBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatImageView image;

    public final View overlay;

    public final WebView webView;

    private WebPageBinding(ConstraintLayout root, AppCompatImageView image,
            View overlay, WebView webView) {
        this.root = root;
        this.image = image;
        this.overlay = overlay;
        this.webView = webView;
    }

    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @param container The parent View group
     * @param attachToParent true if the inflated layout is to be attached to the parent
     * @return new view binding class
     */
    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        // Inflates detached so attaching happens once, below, only when requested.
        View view = inflater.inflate(MainResourceIds.webPageLayout, container,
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
    public static WebPageBinding bind(View view) {
        // Each lookup updates viewID first, so a failure reports the id being looked for.
        int viewID = ViewIds.webPageImage;
        AppCompatImageView image = (AppCompatImageView)ViewBindings.findChildViewById(view, viewID);
        if (image != null) {
            viewID = ViewIds.webPageOverlay;
            // The overlay is looked up as a plain View, so any view type with this id is accepted.
            View overlay = ViewBindings.findChildViewById(view, viewID);
            if (overlay != null) {
                viewID = ViewIds.webPageWebView;
                WebView webView = (WebView)ViewBindings.findChildViewById(view, viewID);
                if (webView != null) {
                    // The root cast to ConstraintLayout is unchecked.
                    return new WebPageBinding((ConstraintLayout)view, image, overlay, webView);
                }
            }
        }
        // Reached only when one of the three views is missing.
        String missingId = view.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
