/*
 * Binds a ConstraintLayout root that holds a HeaderPrimary, four icons, four MaterialCardView
 * cards and a title, ten children in all, each exposed as a public final field. bind looks up the
 * ten one by one and stops at the first that is missing, so a binding is returned only with every
 * field set. The one-argument inflate uses no parent. The three-argument form inflates
 * header_primary, optionally adds it to parent and passes it to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import com.google.android.material.card.MaterialCardView;

import fr.quanevia.design.molecules.HeaderPrimary;

public final class HeaderPrimaryBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot as a ConstraintLayout, the type that bind casts the
     * incoming view to.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final HeaderPrimary header;

    @NonNull
    public final AppCompatImageView leadingIcon;

    @NonNull
    public final AppCompatImageView centerIcon;

    @NonNull
    public final AppCompatImageView trailingIcon;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final MaterialCardView thirdCard;

    @NonNull
    public final MaterialCardView fourthCard;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private, so bind is the only way to build one; the parameter order matches the lookup order
     * in bind.
     */
    private HeaderPrimaryBinding(@NonNull ConstraintLayout root, @NonNull HeaderPrimary header,
            @NonNull AppCompatImageView leadingIcon, @NonNull AppCompatImageView centerIcon,
            @NonNull AppCompatImageView trailingIcon, @NonNull AppCompatImageView closeIcon,
            @NonNull MaterialCardView firstCard, @NonNull MaterialCardView secondCard,
            @NonNull MaterialCardView thirdCard, @NonNull MaterialCardView fourthCard,
            @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.header = header;
        this.leadingIcon = leadingIcon;
        this.centerIcon = centerIcon;
        this.trailingIcon = trailingIcon;
        this.closeIcon = closeIcon;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderPrimaryBinding bind(@NonNull View view) {
        int id;
        // The lookups run in this order: header, leading icon, center icon, trailing icon, close
        // icon, first to fourth card, title. id is reassigned before every search, so a break
        // reports the child that failed; if the close icon and every card are missing, only
        // header_primary_close_icon is named.
        missingId: {
            id = ViewIds.header_primary_header;
            HeaderPrimary header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.header_primary_leading_icon;
            AppCompatImageView leadingIcon = ViewBindings.findChildViewById(view, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = ViewIds.header_primary_center_icon;
            AppCompatImageView centerIcon = ViewBindings.findChildViewById(view, id);
            if (centerIcon == null) {
                break missingId;
            }

            id = ViewIds.header_primary_trailing_icon;
            AppCompatImageView trailingIcon = ViewBindings.findChildViewById(view, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = ViewIds.header_primary_close_icon;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(view, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ViewIds.header_primary_first_card;
            // The cards are typed as MaterialCardView; a child with this id of another type fails
            // at this assignment with ClassCastException, before the null check.
            MaterialCardView firstCard = ViewBindings.findChildViewById(view, id);
            if (firstCard == null) {
                break missingId;
            }

            id = ViewIds.header_primary_second_card;
            MaterialCardView secondCard = ViewBindings.findChildViewById(view, id);
            if (secondCard == null) {
                break missingId;
            }

            id = ViewIds.header_primary_third_card;
            MaterialCardView thirdCard = ViewBindings.findChildViewById(view, id);
            if (thirdCard == null) {
                break missingId;
            }

            id = ViewIds.header_primary_fourth_card;
            MaterialCardView fourthCard = ViewBindings.findChildViewById(view, id);
            if (fourthCard == null) {
                break missingId;
            }

            id = ViewIds.header_primary_title;
            // The title is checked last, so a missing title is reported only when all nine earlier
            // children are present.
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            // All ten lookups have passed, and only now is the root cast.
            return new HeaderPrimaryBinding((ConstraintLayout) view, header, leadingIcon, centerIcon,
                    trailingIcon, closeIcon, firstCard, secondCard, thirdCard, fourthCard, titleText);
        }
        // Reached only through a break; getResourceName turns the stored id into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HeaderPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches, so the caller must add the root view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderPrimaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.header_primary;
        // With attachToRoot false, parent only shapes the layout params; when attachToParent is
        // true, the view is added once, next.
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
