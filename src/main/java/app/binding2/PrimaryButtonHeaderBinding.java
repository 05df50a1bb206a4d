/*
 * Binds a screen layout that holds a primary button, an included sub-layout, a content
 * LinearLayout, a header and a RecyclerView under a ConstraintLayout root. inflate creates the
 * tree, and bind resolves each child by id in a fixed order. The included view is not kept as a
 * plain view but wrapped in its own LoadingIndicatorBinding, so callers reach its inner views
 * through includedHeader. Any missing child stops binding with an exception that names its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.HeaderPrimary;

public final class PrimaryButtonHeaderBinding implements ViewBinding {
    public final LinearLayout contentLayout;

    /**
     * Nested binding over the included view, built by LoadingIndicatorBinding.bind during bind.
     */
    public final LoadingIndicatorBinding includedHeader;

    public final ButtonPrimary primaryButton;

    @NonNull
    private final ConstraintLayout rootView;

    public final HeaderPrimary header;

    public final RecyclerView list;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private PrimaryButtonHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonPrimary primaryButton,
                                       @NonNull LoadingIndicatorBinding includedHeader,
                                       @NonNull LinearLayout contentLayout, @NonNull HeaderPrimary header,
                                       @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.includedHeader = includedHeader;
        this.contentLayout = contentLayout;
        this.header = header;
        this.list = list;
    }

    @NonNull
    public static PrimaryButtonHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View v = inflater.inflate(MainResourceIds.primaryButtonHeaderLayout, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static PrimaryButtonHeaderBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the final exception can name the first missing
        // child, e.g. contentLayout if only the button and included view were found.
        int id = ViewIds.primaryButton;
        ButtonPrimary buttonPrimary = (ButtonPrimary)ViewBindings.findChildViewById(rootView, id);
        if (buttonPrimary != null) {
            id = ViewIds.includedHeader;
            View includedView = ViewBindings.findChildViewById(rootView, id);
            if (includedView != null) {
                // The nested binding is built as soon as the included view is found, before the
                // content layout, header and list are checked, so it is created even when a later
                // lookup then fails.
                LoadingIndicatorBinding loadingIndicatorBinding = LoadingIndicatorBinding.bind(includedView);
                id = ViewIds.contentLayout;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    id = ViewIds.header;
                    HeaderPrimary headerPrimary = (HeaderPrimary)ViewBindings.findChildViewById(rootView, id);
                    if (headerPrimary != null) {
                        id = ViewIds.list;
                        RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            // Casting the root assumes a ConstraintLayout at the top of the
                            // layout; another type throws ClassCastException.
                            return new PrimaryButtonHeaderBinding((ConstraintLayout)rootView, buttonPrimary,
                                    loadingIndicatorBinding, linearLayout, headerPrimary, recyclerView);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
