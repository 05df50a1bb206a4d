/*
 * Binds the loader_scroll layout, whose ConstraintLayout root contains a CircularLoaderView, three
 * text views, a LinearLayout and a NestedScrollView. bind finds the six views in a fixed order and
 * throws a NullPointerException naming the first missing id. inflate adds layout inflation and
 * optional attachment to a parent in front of bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.common.view.CircularLoaderView;

public final class LoaderScrollBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which returns the root bind cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final CircularLoaderView loader;

    public final AppCompatTextView title;

    public final AppCompatTextView subtitle;

    /**
     * container and scrollView are found by separate lookups. bind does not check how they nest,
     * only that each id resolves somewhere below the root.
     */
    public final LinearLayout container;

    public final NestedScrollView scrollView;

    public final AppCompatTextView footnote;

    private LoaderScrollBinding(ConstraintLayout rootView, CircularLoaderView loader,
            AppCompatTextView title, AppCompatTextView subtitle, LinearLayout container,
            NestedScrollView scrollView, AppCompatTextView footnote) {
        this.rootView = rootView;
        this.loader = loader;
        this.title = title;
        this.subtitle = subtitle;
        this.container = container;
        this.scrollView = scrollView;
        this.footnote = footnote;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with the parent for layout parameters but without attaching. addView runs only when
     * attachToParent is true, so parent must then be non-null.
     */
    public static LoaderScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.loader_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the top of the loader_scroll hierarchy, because findChildViewById searches
     * only below it.
     */
    public static LoaderScrollBinding bind(View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its id.
        int id;
        // Any break exits this block and skips the return, reaching the throw after it.
        missingId: {
            id = ViewIds.loader_scroll_loader;
            CircularLoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = ViewIds.loader_scroll_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.loader_scroll_subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.loader_scroll_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.loader_scroll_scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.loader_scroll_footnote;
            AppCompatTextView footnote = ViewBindings.findChildViewById(rootView, id);
            if (footnote == null) {
                break missingId;
            }

            // The cast runs only after all six lookups succeed, so a root of the wrong class fails
            // with ClassCastException here.
            return new LoaderScrollBinding((ConstraintLayout) rootView, loader, title, subtitle, container, scrollView, footnote
            );
        }
        // Example: if loader, title and subtitle are found but container is absent, id holds
        // loader_scroll_container and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
