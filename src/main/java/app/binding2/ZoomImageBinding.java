/*
 * Binds the zoom-image layout resource: a ConstraintLayout root with a TouchImageView and a close
 * image. bind finds the image first and the close view second, throws with the first missing ID,
 * and then builds the binding. Two inflate overloads create the tree; the shorter one uses no
 * parent and does not attach.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import com.ortiz.touchview.TouchImageView;

public final class ZoomImageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final TouchImageView image;

    /**
     * Parameters are image then close, matching the lookup order in bind rather than the field
     * declaration order.
     */
    private ZoomImageBinding(@NonNull ConstraintLayout rootView, @NonNull TouchImageView image,
            @NonNull AppCompatImageView close) {
        this.rootView = rootView;
        this.image = image;
        this.close = close;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the addView branch is never
        // taken.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params; the inflated root stays unattached until the
        // check below.
        View view = inflater.inflate(MainResourceIds.zoomImage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ZoomImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image is searched first, so when both views are missing the message names image.
            id = ViewIds.image;
            TouchImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            return new ZoomImageBinding((ConstraintLayout) rootView, image, close);
        }
        // id still holds the ID of the failed lookup, and getResourceName turns it into the
        // readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
