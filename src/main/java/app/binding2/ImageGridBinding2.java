/*
 * Binds an inflated layout whose root is a ConstraintLayout and holds an inner ConstraintLayout,
 * six numbered images, a caption and two further images. bind looks up all ten children in a fixed
 * order and builds the binding only when each is found; otherwise it throws naming the id it
 * stopped at. The inflate methods create the layout from its resource, with or without a parent,
 * and pass the new root to bind.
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

/**
 * View binding for a {@link ConstraintLayout} layout holding an inner
 * {@link ConstraintLayout}, six {@link AppCompatImageView}s and an
 * {@link AppCompatTextView} caption.
 */
public final class ImageGridBinding2 implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout; it is separate from the inner layout
     * field below.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An inner ConstraintLayout found under imageGridContent, not the root; it is the first of the
     * ten lookups.
     */
    @NonNull public final ConstraintLayout layout;
    @NonNull public final AppCompatImageView imageOne;
    @NonNull public final AppCompatImageView imageTwo;
    @NonNull public final AppCompatImageView imageThree;
    @NonNull public final AppCompatImageView imageFour;
    @NonNull public final AppCompatImageView imageFive;
    @NonNull public final AppCompatImageView imageSix;
    @NonNull public final AppCompatTextView caption;
    // The splash screen shows its pictures on image and fades the next one in on imageCrossFading.
    @NonNull public final AppCompatImageView image;
    @NonNull public final AppCompatImageView imageCrossFading;

    private ImageGridBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout,
            @NonNull AppCompatImageView imageOne,
            @NonNull AppCompatImageView imageTwo,
            @NonNull AppCompatImageView imageThree,
            @NonNull AppCompatImageView imageFour,
            @NonNull AppCompatImageView imageFive,
            @NonNull AppCompatImageView imageSix,
            @NonNull AppCompatTextView caption,
            @NonNull AppCompatImageView image,
            @NonNull AppCompatImageView imageCrossFading) {
        this.rootView = rootView;
        this.layout = layout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.caption = caption;
        this.image = image;
        this.imageCrossFading = imageCrossFading;
    }

    /**
     * Performs ten lookups, from the inner layout through imageCrossFading, and returns a binding
     * only when all of them succeed.
     */
    @NonNull
    public static ImageGridBinding2 bind(@NonNull View view) {
        int id;
        ConstraintLayout layout;
        AppCompatImageView imageOne;
        AppCompatImageView imageTwo;
        AppCompatImageView imageThree;
        AppCompatImageView imageFour;
        AppCompatImageView imageFive;
        AppCompatImageView imageSix;
        AppCompatTextView caption;
        AppCompatImageView image;
        AppCompatImageView imageCrossFading;
        id = ViewIds.imageGridContent;
        layout = ViewBindings.findChildViewById(view, id);
        if (layout != null) {
            id = ViewIds.imageGridImageOne;
            imageOne = ViewBindings.findChildViewById(view, id);
            if (imageOne != null) {
                id = ViewIds.imageGridImageTwo;
                imageTwo = ViewBindings.findChildViewById(view, id);
                if (imageTwo != null) {
                    id = ViewIds.imageGridImageThree;
                    imageThree = ViewBindings.findChildViewById(view, id);
                    if (imageThree != null) {
                        // imageFour is taken from the view whose id is ViewIds.iconImage, not from
                        // an imageGrid id, so a missing view here is reported under the iconImage
                        // resource name.
                        id = ViewIds.iconImage;
                        imageFour = ViewBindings.findChildViewById(view, id);
                        if (imageFour != null) {
                            id = ViewIds.imageGridImageFive;
                            imageFive = ViewBindings.findChildViewById(view, id);
                            if (imageFive != null) {
                                id = ViewIds.imageGridImageSix;
                                imageSix = ViewBindings.findChildViewById(view, id);
                                if (imageSix != null) {
                                    id = ViewIds.imageGridCaption;
                                    caption = ViewBindings.findChildViewById(view, id);
                                    if (caption != null) {
                                        // image and imageCrossFading are the last two lookups, so
                                        // they are searched only once the inner layout, all six
                                        // numbered images and the caption have been found.
                                        id = ViewIds.image;
                                        image = ViewBindings.findChildViewById(view, id);
                                        if (image != null) {
                                            id = ViewIds.imageCrossFading;
                                            imageCrossFading = ViewBindings.findChildViewById(view, id);
                                            if (imageCrossFading != null) {
                                                // The root is cast without a check; a root that is
                                                // not a ConstraintLayout throws ClassCastException
                                                // even when all ten children exist.
                                                return new ImageGridBinding2(
                                                        (ConstraintLayout) view, layout, imageOne, imageTwo, imageThree,
                                                        imageFour, imageFive, imageSix, caption, image, imageCrossFading);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the eighth lookup, caption, fails, id still holds imageGridCaption, and
        // image and imageCrossFading are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the root gets no layout parameters from a container and is not attached
     * anywhere.
     */
    @NonNull
    public static ImageGridBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageGridBinding2 inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so root is the layout's own ConstraintLayout,
        // and that is what bind must receive.
        View root = inflater.inflate(MainResourceIds.imageGridLayout, parent, false);
        // When true, the root is added to parent here, which needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
