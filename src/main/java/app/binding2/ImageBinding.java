/*
 * Wraps a layout whose root is itself an AppCompatImageView, so bind has no children to look up
 * and the instance keeps only that root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

public final class ImageBinding implements ViewBinding {

    @NonNull
    private final AppCompatImageView rootView;

    private ImageBinding(
            @NonNull AppCompatImageView rootView
    ) {
        this.rootView = rootView;
    }

    @NonNull
    public static ImageBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is the only validation of rootView. A non-null root of
        // another class instead fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ImageBinding((AppCompatImageView) rootView);
    }

    @NonNull
    public static ImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the inflated image view itself is returned and bound.
        View root = inflater.inflate(
                MainResourceIds.image,
                parent,
                false
        );

        // parent must be non-null here, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootView;
    }
}
