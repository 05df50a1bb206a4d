/*
 * Binds the image pair layout to typed references for a caption and two images. inflate creates
 * the tree from MainResourceIds.imagePair and hands the root to bind. bind finds each child by id,
 * casts the root to ConstraintLayout and builds the binding, or throws naming the first missing
 * id.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePairBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView captionLabel;
    @NonNull
    public final AppCompatImageView firstImage;
    @NonNull
    public final AppCompatImageView secondImage;

    /**
     * Parameter order differs from the order in which bind finds the views. Both images share a
     * type, so swapping them would compile and bind the wrong view.
     */
    private ImagePairBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView captionLabel, @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView secondImage) {
        this.rootView = rootView;
        this.captionLabel = captionLabel;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves layout parameters against parent without attaching, then adds the root only when
     * attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static ImagePairBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.imagePair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ImagePairBinding2.bind(root);
    }

    @NonNull
    public static ImagePairBinding2 bind(@NonNull View rootView) {
        int id;
        // Lookups run first image, second image, caption; the first one that returns null leaves
        // its id in id for the message below.
        missingId: {
            id = ViewIds.imagePairFirstImage;
            AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewIds.imagePairSecondImage;
            AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ViewIds.imagePairCaption;
            AppCompatTextView captionLabel = ViewBindings.findChildViewById(rootView, id);
            if (captionLabel == null) {
                break missingId;
            }

            return new ImagePairBinding2((ConstraintLayout) rootView, captionLabel, firstImage, secondImage);
        }
        // Builds the message from the missing id's resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
