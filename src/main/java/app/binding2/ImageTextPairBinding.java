/*
 * Binds the image_text_pair layout: a ConstraintLayout root with two AppCompatImageView and two
 * AppCompatTextView children. inflate inflates LayoutIds.image_text_pair, optionally adds the root
 * to a parent and calls bind. bind finds the images first and then the texts, and builds the
 * holder only when all four are present. Otherwise it throws with the resource name of the first
 * absent view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ViewIds;

/**
 * View binding for the image_text_pair layout.
 */
public final class ImageTextPairBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView firstImage;

    @NonNull
    public final AppCompatImageView secondImage;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    /**
     * The two images share one type and the two texts share another. The compiler therefore cannot
     * catch a swapped first/second argument, and bind must pass them in exactly this order.
     */
    private ImageTextPairBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatImageView firstImage,
            @NonNull final AppCompatImageView secondImage,
            @NonNull final AppCompatTextView firstText,
            @NonNull final AppCompatTextView secondText) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImageTextPairBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated with attachToRoot false so the call yields the layout root rather than parent.
        // The manual addView then attaches it when requested.
        View root = inflater.inflate(LayoutIds.image_text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextPairBinding bind(@NonNull final View rootView) {
        // id tracks the lookup in progress. If both images and the first text are found but the
        // second text is not, id is image_text_pair_second_text at the throw below.
        int id = ViewIds.image_text_pair_first_image;
        AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            id = ViewIds.image_text_pair_second_image;
            AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage != null) {
                id = ViewIds.image_text_pair_first_text;
                AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = ViewIds.image_text_pair_second_text;
                    AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        // The cast applies to the root only after every child lookup has
                        // succeeded. A non-ConstraintLayout root raises ClassCastException.
                        return new ImageTextPairBinding((ConstraintLayout) rootView, firstImage, secondImage, firstText, secondText);
                    }
                }
            }
        }
        // Names the first missing view by its resource name in the NullPointerException message,
        // which is simpler to trace than a bare integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
