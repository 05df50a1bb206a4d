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

/**
 * Card binding whose root is a CardView; every child field is guaranteed non-null after a
 * successful bind.
 */
public final class CardButtonBinding implements ViewBinding {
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
     * Parameter names do not match their types or target fields; the assignment below is what
     * decides which argument lands in which field, so keep the order in sync with the call in
     * bind.
     */
    private CardButtonBinding(CardView rootView, ConstraintLayout appCompatButton, AppCompatTextView appCompatTextView, AppCompatTextView constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatImageView2, ButtonWithCustomColor view, View linearLayoutCompat, LinearLayoutCompat appCompatTextView2, LinearLayoutCompat appCompatTextView3, AppCompatImageView appCompatTextView4, AppCompatImageView appCompatTextView5) {
        this.rootView = rootView;
        this.contentLayout = appCompatButton;
        this.titleText = appCompatTextView;
        this.subtitleText = constraintLayout;
        this.thumbnail = appCompatImageView;
        this.priceText = appCompatImageView2;
        this.actionButton = view;
        // divider is kept as a plain View, so any view type with that ID is accepted without a
        // cast.
        this.divider = linearLayoutCompat;
        this.leftSection = appCompatTextView2;
        this.rightSection = appCompatTextView3;
        this.favoriteIcon = appCompatTextView4;
        this.shareIcon = appCompatTextView5;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Each nested check sets i before looking up, so on failure i identifies the first missing
     * child and later children are never searched.
     */
    public static CardButtonBinding bind(View view) {
        int i = ViewIds.card_button_content;
        ConstraintLayout appCompatButton = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (appCompatButton != null) {
            i = ViewIds.card_button_title;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (appCompatTextView != null) {
                i = ViewIds.card_button_subtitle;
                AppCompatTextView constraintLayout = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (constraintLayout != null) {
                    i = ViewIds.card_button_thumbnail;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (appCompatImageView != null) {
                        i = ViewIds.card_button_price;
                        AppCompatTextView appCompatImageView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatImageView2 != null) {
                            i = ViewIds.card_button_action;
                            ButtonWithCustomColor view1 = (ButtonWithCustomColor) ViewBindings.findChildViewById(view, i);
                            if (view1 != null) {
                                i = ViewIds.card_button_divider;
                                View dividerView = ViewBindings.findChildViewById(view, i);
                                if (dividerView != null) {
                                    i = ViewIds.card_button_left_section;
                                    LinearLayoutCompat appCompatTextView2 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                    if (appCompatTextView2 != null) {
                                        i = ViewIds.card_button_right_section;
                                        LinearLayoutCompat appCompatTextView3 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                        if (appCompatTextView3 != null) {
                                            i = ViewIds.card_button_favorite;
                                            AppCompatImageView appCompatTextView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                            if (appCompatTextView4 != null) {
                                                i = ViewIds.card_button_share;
                                                AppCompatImageView appCompatTextView5 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                                if (appCompatTextView5 != null)
                                                    return new CardButtonBinding((CardView)view, appCompatButton, appCompatTextView, constraintLayout, appCompatImageView, appCompatImageView2, view1, dividerView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5);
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
        // Only reached when a lookup returned null; getResourceName turns the numeric ID into a
        // readable name for the message.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so layout params come from parent, then added explicitly when
        // requested.
        View root = inflater.inflate(MainResourceIds.card_button, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }
}
