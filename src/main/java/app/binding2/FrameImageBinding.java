/*
 * Binds a FrameLayout root to the one image child it must contain, and throws NullPointerException
 * naming that child's id when the lookup returns null. inflate creates the view from frame_image,
 * adds it to parent only on request and returns what bind produces.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * Binding for FrameLayout with single image child.
 */
public final class FrameImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /** Image view */
    @NonNull
    public final AppCompatImageView image;

    private FrameImageBinding(@NonNull FrameLayout root, @NonNull AppCompatImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameImageBinding bind(@NonNull View view) {
        int id;
        // Labeled block: a missing image breaks out to the throw with id still set to
        // frame_image_image.
        missingId: {
            id = ViewIds.frame_image_image;
            AppCompatImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // The root cast runs after the image lookup; a root other than a FrameLayout fails
            // with ClassCastException.
            return new FrameImageBinding((FrameLayout) view, image);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FrameImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.frame_image;
        // parent, if given, only supplies layout params here.
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
