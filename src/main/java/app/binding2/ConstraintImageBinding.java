/*
 * Wraps an inflated layout whose root is a ConstraintLayout and gives typed access to its one
 * image child, found by id. Callers either inflate the layout through inflate, which passes the
 * new view to bind, or pass an existing view straight to bind. Both paths throw when the image
 * child is absent.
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

/**
 * Binding for ConstraintLayout with single image child.
 */
public final class ConstraintImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /** Image view */
    @NonNull
    public final AppCompatImageView image;

    private ConstraintImageBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintImageBinding bind(@NonNull View view) {
        int id;
        // The labeled block lets a failed lookup break out to the shared throw below, with id
        // still holding the id that was not found.
        missingId: {
            id = ViewIds.constraint_image_image;
            AppCompatImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            return new ConstraintImageBinding((ConstraintLayout) view, image);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ConstraintImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.constraint_image;
        // With attachToRoot false, parent only supplies layout params, so the view is added to it
        // at most once, below, and only on request.
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
