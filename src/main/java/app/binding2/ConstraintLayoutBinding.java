/*
 * Binds a layout whose root is a ConstraintLayout and has no looked-up children, so getRoot and
 * the container field return the same object. The one-argument inflate passes a null parent and
 * never attaches. The three-argument form inflates constraint_container and then calls bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

public final class ConstraintLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    private ConstraintLayoutBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintLayoutBinding bind(@NonNull View view) {
        // Casting null would not throw, so this check is what rejects a null view, with the
        // message rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // container and root are the same view; a root of another type fails here with
        // ClassCastException.
        ConstraintLayout container = (ConstraintLayout) view;
        return new ConstraintLayoutBinding((ConstraintLayout) view, container);
    }

    @NonNull
    public static ConstraintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.constraint_container;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
