/*
 * Binds a row layout with an image, a title, a subtitle, a divider and an inner container under a
 * ConstraintLayout root. inflate reads MainResourceIds.imageTextsLayout and passes the root to
 * bind. bind finds the five children in order and throws a NullPointerException with the resource
 * name of the first one it does not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ImageTextsBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatImageView image;

    public final AppCompatTextView title;

    public final AppCompatTextView subtitle;

    /**
     * The divider is typed as plain View, so whatever view carries ViewIds.itemDivider is accepted
     * without a type check.
     */
    public final View divider;

    public final ConstraintLayout container;

    private ImageTextsBinding(ConstraintLayout root, AppCompatImageView image,
                              AppCompatTextView title, AppCompatTextView subtitle, View divider,
                              ConstraintLayout container) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageTextsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then calling addView keeps the inflated root as the value
        // passed to bind. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(MainResourceIds.imageTextsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextsBinding bind(View rootView) {
        // Lookups are nested, so a failure skips all later ones. If the title is missing, id is
        // left at ViewIds.itemTitle, and the subtitle, divider and container are not searched for.
        int id = ViewIds.itemImage;
        AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ViewIds.itemTitle;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.itemSubtitle;
                AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = ViewIds.itemDivider;
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = ViewIds.itemContainer;
                        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            // Both the root and the inner container are ConstraintLayouts, but
                            // only rootView is cast here, and it fails if the layout root is
                            // another type.
                            return new ImageTextsBinding((ConstraintLayout) rootView, image, title, subtitle, divider, container);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
