/*
 * Gives typed access to the views of a card-stack screen whose root is a ConstraintLayout, with
 * the card stack, several buttons, an image, text views and a constraint Group. inflate builds the
 * tree from a layout resource and passes it to bind. bind resolves every child by id, one after
 * another, and calls the private constructor only when all nine were found. The fields are final
 * and set once, so a binding reflects the tree it was built from and is not updated if views are
 * later replaced.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yuyakaido.android.cardstackview.CardStackView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FilterButton;

public final class CardStackBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final LinearLayoutCompat container;

    public final CardStackView cardStack;

    public final FloatingActionButton rewindButton;

    /**
     * A ConstraintLayout helper that controls the visibility of the views it references; it is
     * looked up by id and required like any other child.
     */
    public final Group group;

    public final AppCompatImageView image;

    public final AppCompatTextView text;

    public final FilterButton filterButton;

    public final FloatingActionButton likeButton;

    public final AppCompatTextView label;

    private CardStackBinding(ConstraintLayout root, LinearLayoutCompat container, CardStackView cardStack, FloatingActionButton rewindButton, Group group, AppCompatImageView image, AppCompatTextView text, FilterButton filterButton, FloatingActionButton likeButton, AppCompatTextView label) {
        this.root = root;
        this.container = container;
        this.cardStack = cardStack;
        this.rewindButton = rewindButton;
        this.group = group;
        this.image = image;
        this.text = text;
        this.filterButton = filterButton;
        this.likeButton = likeButton;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in the order written and the first null ends them, so only one missing id is
     * ever reported: if both the group and the label are absent, the exception names the group's
     * id.
     */
    public static CardStackBinding bind(View rootView) {
        int id;
        // Each break jumps past the return to the error path below, with id left at the failed
        // lookup.
        missingId: {
            id = ViewIds.cardStackContainer;
            LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.cardStackView;
            CardStackView cardStack = ViewBindings.findChildViewById(rootView, id);
            if (cardStack == null) {
                break missingId;
            }

            id = ViewIds.cardStackRewindButton;
            FloatingActionButton rewindButton = ViewBindings.findChildViewById(rootView, id);
            if (rewindButton == null) {
                break missingId;
            }

            id = ViewIds.cardStackGroup;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ViewIds.cardStackImage;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.cardStackText;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = ViewIds.cardStackFilterButton;
            FilterButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = ViewIds.cardStackLikeButton;
            FloatingActionButton likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }

            id = ViewIds.cardStackLabel;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after all lookups have passed.
            return new CardStackBinding((ConstraintLayout) rootView, container, cardStack,
                    rewindButton, group, image, text, filterButton, likeButton, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardStackBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching while still letting parent supply layout
        // params; if asked, attaching happens once through addView, which needs a non-null parent.
        View root = inflater.inflate(MainResourceIds.cardStackLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
