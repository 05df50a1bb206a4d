/*
 * Binds the image-text layout to typed references for two images and a label. inflate creates the
 * tree from MainResourceIds.imageText and passes the root to bind. bind finds each child by id and
 * casts the root to ConstraintLayout, and any missing child makes it throw instead of returning.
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

public final class ImageTextBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView leftImage;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final AppCompatImageView rightImage;

    /**
     * Takes rightImage before label, unlike the field order. leftImage and rightImage share a
     * type, so exchanging those arguments would compile and bind the images reversed.
     */
    private ImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView leftImage,
      @NonNull AppCompatImageView rightImage, @NonNull AppCompatTextView label) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.label = label;
        this.rightImage = rightImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root gets layout parameters from parent but is attached only when attachToParent is
     * true, which needs parent to be non-null.
     */
    @NonNull
    public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.imageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ImageTextBinding2.bind(root);
    }

    @NonNull
    public static ImageTextBinding2 bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks here with id naming the missing view, so the first missing child in
        // lookup order is the one reported.
        missingId: {
            id = ViewIds.imageTextLeftImage;
            AppCompatImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = ViewIds.imageTextRightImage;
            AppCompatImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = ViewIds.imageTextLabel;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new ImageTextBinding2((ConstraintLayout) rootView, leftImage, rightImage, label);
        }
        // A missing right image, say, yields the message prefix plus that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
