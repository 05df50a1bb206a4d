/*
 * Binds a layout with a ConstraintLayout root that holds two text views, a CardView and an image
 * view. bind checks the four children in the order title, card, subtitle, image and builds the
 * binding only when all are found. inflate produces the view tree and delegates to bind. Because
 * the constructor is private, callers get instances only through these two static methods.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class CardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView title;
    public final CardView card;
    public final AppCompatTextView subtitle;
    public final AppCompatImageView image;

    private CardBinding(ConstraintLayout rootView, AppCompatTextView title, CardView card, AppCompatTextView subtitle, AppCompatImageView image) {
        this.rootView = rootView;
        this.title = title;
        this.card = card;
        this.subtitle = subtitle;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CardBinding bind(View rootView) {
        // The title comes from ViewIds.secondaryText and, further down, the image from
        // ViewIds.icon. The layout must contain children with these ids or bind throws.
        int id = ViewIds.secondaryText;
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = ViewIds.subtitle;
                AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = ViewIds.icon;
                    AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        // The root itself must be a ConstraintLayout, otherwise this cast fails
                        // with ClassCastException.
                        return new CardBinding((ConstraintLayout) rootView, title, card, subtitle, image);
                    }
                }
            }
        }
        // For example, if title and card are present but subtitle is missing, id stays at
        // ViewIds.subtitle and the message carries that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new root. The root is added to parent
        // afterwards only when requested, and that step needs a non-null parent.
        View root = layoutInflater.inflate(LayoutIds.card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
