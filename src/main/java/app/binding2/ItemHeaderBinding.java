/*
 * Binds the item header layout to typed references for a divider, title, subtitle, icon and action
 * label, plus an inner container that is the root itself. inflate creates the tree from
 * MainResourceIds.itemHeader and passes the root to bind. bind looks up five children by id,
 * reuses the root as the container and constructs the binding, throwing on the first missing
 * child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final View divider;
    /**
     * Always the same object as rootView, so layout changes made through either reference affect
     * the one root view.
     */
    @NonNull
    public final ConstraintLayout innerContainer;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView actionView;

    /**
     * Parameter order is not field order: titleView comes before innerContainer. titleView,
     * subtitleView and actionView share a type, so mixing them up still compiles.
     */
    private ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatTextView titleView, @NonNull ConstraintLayout innerContainer,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView actionView) {
        this.rootView = rootView;
        this.divider = divider;
        this.innerContainer = innerContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Layout parameters come from parent, but the root is added to it only when attachToParent is
     * true, which requires parent to be non-null.
     */
    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.itemHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemHeaderBinding.bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks here, leaving id set to that child's id for the
        // exception below.
        missingId: {
            id = ViewIds.itemHeaderDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.itemHeaderTitle;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The container is the root layout itself
            ConstraintLayout innerContainer = (ConstraintLayout) rootView;

            // By this point the root has already been cast for innerContainer. A root that is not
            // a ConstraintLayout therefore throws ClassCastException after divider and title are
            // found but before the remaining lookups run.
            id = ViewIds.itemHeaderSubtitle;
            AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.itemHeaderIcon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.itemHeaderAction;
            AppCompatTextView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            return new ItemHeaderBinding((ConstraintLayout) rootView, divider, titleView,
                    innerContainer, subtitleView, iconView, actionView);
        }
        // Converts the id left by the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
