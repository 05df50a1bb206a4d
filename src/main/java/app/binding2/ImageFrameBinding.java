/*
 * Binds a layout whose FrameLayout root holds one required ImageView. inflate builds the tree and
 * calls bind, which finds the image by id. bind returns the binding, or throws an exception naming
 * the id when the image is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageFrameBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView icon;

    private ImageFrameBinding(FrameLayout rootView, ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ImageFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater uses the parent only for layout params. Attaching happens below when
        // requested, and then parent must not be null.
        View root = inflater.inflate(MainResourceIds.imageFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageFrameBinding bind(View rootView) {
        int id;
        missingId: {
            // The id is stored before the search so that a break leaves it available for the error
            // message after the block.
            id = ViewIds.imageFrameIcon;
            // A view with this id that is not an ImageView throws ClassCastException instead of
            // the missing-id exception.
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root is cast only after the icon has been found. A root that is not a
            // FrameLayout fails only at this point.
            return new ImageFrameBinding((FrameLayout) rootView, icon);
        }
        // The int id becomes a readable resource name for the message. An id unknown to the
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
