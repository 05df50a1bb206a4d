/*
 * Wraps a layout whose root is itself an image view, so there are no children to look up: inflate
 * creates the view and bind only checks and casts it.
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

public final class ImageViewBinding implements ViewBinding {
    @NonNull
    private final AppCompatImageView rootView;

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootView;
    }

    private ImageViewBinding(@NonNull AppCompatImageView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View v = inflater.inflate(MainResourceIds.imageViewLayout, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ImageViewBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException naming rootView; a non-null root that is not an
        // AppCompatImageView throws ClassCastException in the cast.
        if(rootView != null)
            return new ImageViewBinding((AppCompatImageView)rootView);
        throw new NullPointerException("rootView");
    }
}
