/*
 * Binds the card-button layout. inflate builds the tree from the layout resource and passes its
 * root to bind, which looks up eleven required children in a fixed order and builds the binding
 * only when every one is found. The int i always holds the ID of the lookup just made. When a
 * check fails, control drops out of the nested ifs to the single throw, which names that ID. The
 * root itself must be a CardView, since bind casts it without a check.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonWithCustomColor;

public final class CardButtonBinding implements ViewBinding {
    /**
     * rootView is private and reached only through getRoot, while each child reference is a public
     * final field set once in the constructor.
     */
    private final CardView rootView;

    public final ConstraintLayout contentLayout;

    public final View divider;

    public final AppCompatImageView favoriteIcon;

    public final LinearLayoutCompat leftSection;

    public final LinearLayoutCompat rightSection;

    public final AppCompatImageView shareIcon;

    public final AppCompatTextView subtitleText;

    public final ButtonWithCustomColor actionButton;

    public final AppCompatTextView titleText;

    public final AppCompatImageView thumbnail;

    public final AppCompatTextView priceText;

    /**
     * Each argument fills the field of the same name; keep the parameter order in sync with the
     * call in bind.
     */
    private CardButtonBinding(CardView rootView, ConstraintLayout contentLayout, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView thumbnail, AppCompatTextView priceText, ButtonWithCustomColor actionButton, View divider, LinearLayoutCompat leftSection, LinearLayoutCompat rightSection, AppCompatImageView favoriteIcon, AppCompatImageView shareIcon) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.priceText = priceText;
        this.actionButton = actionButton;
        // divider is kept as a plain View, so any actionButton type with that ID is accepted without a
        // cast.
        this.divider = divider;
        this.leftSection = leftSection;
        this.rightSection = rightSection;
        this.favoriteIcon = favoriteIcon;
        this.shareIcon = shareIcon;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static CardButtonBinding bind(View view) {
        // Each step reassigns i before its lookup. For example, if the title is missing, i equals
        // card_button_title when control reaches the throw, so the message names that ID and not
        // the content ID checked before it.
        int i = ViewIds.card_button_content;
        // A child found with the right ID but of another class fails this cast with a
        // ClassCastException rather than the missing-view message.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (contentLayout != null) {
            i = ViewIds.card_button_title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (titleText != null) {
                i = ViewIds.card_button_subtitle;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (subtitleText != null) {
                    i = ViewIds.card_button_thumbnail;
                    AppCompatImageView thumbnail = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (thumbnail != null) {
                        i = ViewIds.card_button_price;
                        AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (priceText != null) {
                            i = ViewIds.card_button_action;
                            ButtonWithCustomColor actionButton = (ButtonWithCustomColor) ViewBindings.findChildViewById(view, i);
                            if (actionButton != null) {
                                i = ViewIds.card_button_divider;
                                // This is the only lookup with no cast, so whatever view carries
                                // the divider ID is accepted.
                                View divider = ViewBindings.findChildViewById(view, i);
                                if (divider != null) {
                                    i = ViewIds.card_button_left_section;
                                    LinearLayoutCompat leftSection = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                    if (leftSection != null) {
                                        i = ViewIds.card_button_right_section;
                                        LinearLayoutCompat rightSection = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                        if (rightSection != null) {
                                            i = ViewIds.card_button_favorite;
                                            AppCompatImageView favoriteIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                            if (favoriteIcon != null) {
                                                i = ViewIds.card_button_share;
                                                AppCompatImageView shareIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                                // Reaching the constructor means all eleven lookups
                                                // succeeded. The arguments follow the constructor's
                                                // parameter order, which differs from the order the
                                                // fields are declared in.
                                                if (shareIcon != null)
                                                    return new CardButtonBinding((CardView)view, contentLayout, titleText, subtitleText, thumbnail, priceText, actionButton, divider, leftSection, rightSection, favoriteIcon, shareIcon);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message. It
        // throws Resources.NotFoundException if the ID has no resource.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout parameters from
        // parent without adding the view. The addView below then attaches it only on request, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(MainResourceIds.card_button, parent, false);
        if (attachToParent)
            parent.addView(root);
        // bind runs after any attach, so a missing child still throws even though the view has
        // already been added to parent.
        return bind(root);
    }
}
