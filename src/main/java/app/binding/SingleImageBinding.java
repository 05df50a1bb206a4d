/*
 * Wraps one image view, found under ViewIds.image, inside a LinearLayout root. inflate inflates
 * LayoutIds.singleImage without attaching it, optionally adds it to parent, and binds the
 * resulting root. bind throws NullPointerException naming the id when the image is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SingleImageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView image;

    private SingleImageBinding(LinearLayout rootView, AppCompatImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SingleImageBinding bind(View rootView) {
        int id = ViewIds.image;
        AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new SingleImageBinding((LinearLayout) rootView, image);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SingleImageBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // A null parent is accepted only when attachToParent is false, because otherwise addView
        // is called on it.
        View root = layoutInflater.inflate(LayoutIds.singleImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
