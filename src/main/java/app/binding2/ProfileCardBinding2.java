/*
 * Binds an inflated layout whose root is a ConstraintLayout and exposes five children: a card
 * view, two text labels and two images. bind looks each one up by id in a fixed order and creates
 * the binding only when all five are found, otherwise throwing with the first missing id. inflate
 * creates the layout from its resource, attaches it on request, and binds the result.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a {@link ConstraintLayout} layout with a {@link CardView},
 * two {@link AppCompatTextView} labels and two {@link AppCompatImageView}s.
 */
public final class ProfileCardBinding2 implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout, and the value getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final AppCompatTextView titleText;
    @NonNull public final AppCompatImageView iconImage;
    @NonNull public final CardView cardView;
    @NonNull public final AppCompatTextView bodyText;
    @NonNull public final AppCompatImageView actionIcon;

    private ProfileCardBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView iconImage,
            @NonNull CardView cardView,
            @NonNull AppCompatTextView bodyText,
            @NonNull AppCompatImageView actionIcon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.bodyText = bodyText;
        this.actionIcon = actionIcon;
    }

    /**
     * Looks up titleText, iconImage, cardView, bodyText and actionIcon in that order; each later
     * lookup runs only after the earlier ones have succeeded.
     */
    @NonNull
    public static ProfileCardBinding2 bind(@NonNull View view) {
        int id;
        AppCompatTextView titleText;
        AppCompatImageView iconImage;
        CardView cardView;
        AppCompatTextView bodyText;
        AppCompatImageView actionIcon;
        id = ViewIds.profileCardTitleText;
        titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.profileCardIconImage;
            iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                // The card is looked up from the root like the other children, so finding it does
                // not depend on whether the texts or icons sit inside it.
                id = ViewIds.profileCardView;
                cardView = ViewBindings.findChildViewById(view, id);
                if (cardView != null) {
                    id = ViewIds.profileCardBodyText;
                    bodyText = ViewBindings.findChildViewById(view, id);
                    if (bodyText != null) {
                        id = ViewIds.profileCardActionIcon;
                        actionIcon = ViewBindings.findChildViewById(view, id);
                        if (actionIcon != null) {
                            return new ProfileCardBinding2(
                                    (ConstraintLayout) view, titleText, iconImage, cardView, bodyText, actionIcon);
                        }
                    }
                }
            }
        }
        // For example, if bodyText is missing, the message names profileCardBodyText, and
        // actionIcon is never searched even if it exists.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    /**
     * The inflater never attaches the view, so root is the layout's own ConstraintLayout; it is
     * added to parent only when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static ProfileCardBinding2 inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.profileCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
