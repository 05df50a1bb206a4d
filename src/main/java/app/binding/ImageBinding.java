/*
 * Binds a single image view, looked up under ViewIds.singleIcon, inside a root that must be a
 * ConstraintLayout. Only bind creates instances. It throws NullPointerException naming the id when
 * the image is absent, and ClassCastException when the root has another type.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImageBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView icon;

    private ImageBinding(ConstraintLayout rootView, AppCompatImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ImageBinding bind(View rootView) {
        int id = ViewIds.singleIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            // A binding is returned only when the icon was found, so its icon field is never null.
            return new ImageBinding((ConstraintLayout) rootView, icon);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
