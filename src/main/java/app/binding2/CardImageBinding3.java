/*
 * Binds a card layout made of an icon, a content container and a text view. bind checks the three
 * children in order and keeps in i the ID it last looked up, so the final throw names the first
 * one missing. inflate feeds bind a freshly inflated tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class CardImageBinding3 implements ViewBinding {
    private final CardView rootView;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView descriptionText;

    public final AppCompatImageView iconView;

    /**
     * Parameters arrive as icon, content, text, which is not the order the fields are declared in,
     * so the call in bind must keep this order.
     */
    private CardImageBinding3(CardView rootView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        this.rootView = rootView;
        this.iconView = appCompatImageView;
        this.contentLayout = constraintLayout;
        this.descriptionText = appCompatTextView;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static CardImageBinding3 bind(View view) {
        int i = ViewIds.card_image_icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (appCompatImageView != null) {
            i = ViewIds.card_image_content;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                // The text is looked up by the shared secondary_text ID rather than a card_image
                // ID. WaveformBinding uses the same ID for its date text.
                i = ViewIds.secondary_text;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView != null)
                    return new CardImageBinding3((CardView)view, appCompatImageView, constraintLayout, appCompatTextView);
            }
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardImageBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout
        // parameters. A true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(MainResourceIds.card_image_3, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }
}
