/*
 * Holds two image views inside a FrameLayout root. inflate builds the tree and calls bind. bind
 * resolves the first image under ViewIds.imagePairFirstImage and the second under ViewIds.image,
 * and constructs the binding only after both are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ImagePairBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;

    private ImagePairBinding(FrameLayout rootView, AppCompatImageView firstImage, AppCompatImageView secondImage) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ImagePairBinding bind(View rootView) {
        int id = ViewIds.imagePairFirstImage;
        AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            // Reached only after the first image was found. id is updated before the search, so a
            // miss here is reported against ViewIds.image.
            id = ViewIds.image;
            AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage != null) {
                return new ImagePairBinding((FrameLayout) rootView, firstImage, secondImage);
            }
        }
        // If firstImage is missing, the second lookup is skipped and the message names
        // ViewIds.imagePairFirstImage.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ImagePairBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached means bind gets the layout root, not parent. Attaching afterwards
        // needs a non-null parent.
        View root = layoutInflater.inflate(LayoutIds.imagePair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
