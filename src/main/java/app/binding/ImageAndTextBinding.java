/*
 * Binds an image view and a title text view that are inflated directly into a caller-supplied
 * parent instead of under a root of their own. inflate requires a non-null parent, inflates the
 * layout into it and then binds the parent itself, so getRoot returns that parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ImageAndTextBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever view was passed to bind.
     */
    private final View rootView;
    public final AppCompatImageView icon;
    public final AppCompatTextView title;

    private ImageAndTextBinding(View rootView, AppCompatImageView icon, AppCompatTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ImageAndTextBinding bind(View rootView) {
        // The icon is found under ViewIds.image.
        int id = ViewIds.image;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                // No cast is made, so any view type is accepted as the root.
                return new ImageAndTextBinding(rootView, icon, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ImageAndTextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent == null) {
            // Checked up front because the layout can only be attached to an existing parent.
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so bind then finds them under
        // parent.
        layoutInflater.inflate(LayoutIds.imageAndText, parent);
        return bind(parent);
    }
}
