/*
 * Gives typed access to an item layout rooted at a ConstraintLayout, holding a RelativeLayout
 * content area, a square image view, an icon and two text views. inflate creates the tree from a
 * layout resource, and bind looks up the five children by id, one at a time. A binding is returned
 * only if every lookup succeeds; otherwise an exception naming the first missing id is thrown.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.views.SquareImageView;

public final class SquareImageItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final RelativeLayout content;

    public final TextView title;

    public final SquareImageView picture;

    public final ImageView icon;

    public final TextView caption;

    private SquareImageItemBinding(ConstraintLayout root, RelativeLayout content, TextView title, SquareImageView picture, ImageView icon, TextView caption) {
        this.root = root;
        this.content = content;
        this.title = title;
        this.picture = picture;
        this.icon = icon;
        this.caption = caption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The order of checks decides which id is reported: if title and caption are both missing, the
     * message names the title, since it is looked up second and caption last.
     */
    public static SquareImageItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.squareImageContent;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.squareImageTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.squareImagePicture;
            SquareImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = ViewIds.squareImageIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.squareImageCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; the cast throws ClassCastException otherwise,
            // after all lookups have passed.
            return new SquareImageItemBinding((ConstraintLayout) rootView, content, title, picture,
                    icon, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SquareImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is passed for layout params with attach false; the root is attached at most once,
        // through addView, and only with a non-null parent.
        View root = inflater.inflate(MainResourceIds.squareImageItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
