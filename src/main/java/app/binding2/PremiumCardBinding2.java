/*
 * Binds a card layout whose root is a CardView. It exposes an overlay, a ShimmerFrameLayout, a
 * content ConstraintLayout, an image and a PremiumTagView found by id, plus the root again as
 * cardView. bind checks the children in a fixed order and returns a binding only when all are
 * present. inflate creates the view from premium_card and passes it to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;
import fr.quanevia.design.molecules.PremiumTagView;

public final class PremiumCardBinding2 implements ViewBinding {
    @NonNull
    private final CardView root;

    /**
     * Same object as root: bind fills both from casts of the same incoming view.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final View overlay;

    @NonNull
    public final PremiumTagView premiumTag;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    private PremiumCardBinding2(@NonNull CardView root, @NonNull View overlay,
            @NonNull ShimmerFrameLayout shimmerLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView image, @NonNull CardView cardView,
            @NonNull PremiumTagView premiumTag) {
        this.root = root;
        this.overlay = overlay;
        this.shimmerLayout = shimmerLayout;
        this.contentLayout = contentLayout;
        this.image = image;
        this.cardView = cardView;
        this.premiumTag = premiumTag;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static PremiumCardBinding2 bind(@NonNull View view) {
        int id;
        // The order is overlay, shimmer, content, image, then tag. Each failure breaks out with id
        // naming the child just searched.
        missingId: {
            id = ViewIds.premium_card_overlay;
            View overlay = ViewBindings.findChildViewById(view, id);
            if (overlay == null) {
                break missingId;
            }

            id = ViewIds.premium_card_shimmer;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = ViewIds.premium_card_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.premium_card_image;
            AppCompatImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // Unlike the children above, cardView needs no lookup, because it is the root itself
            // cast to CardView. This cast runs before the tag lookup, so a root of another type
            // stops bind here with ClassCastException.
            CardView cardView = (CardView) view;

            id = ViewIds.premium_card_tag;
            PremiumTagView premiumTag = ViewBindings.findChildViewById(view, id);
            if (premiumTag == null) {
                break missingId;
            }

            // The root is cast again for the root field; both casts are of the same view.
            return new PremiumCardBinding2((CardView) view, overlay, shimmerLayout, contentLayout, image,
                    cardView, premiumTag);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PremiumCardBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.premium_card;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
