/*
 * Binds a layout whose root is a FrameLayout with no looked-up children, so getRoot and the
 * container field return the same view. The one-argument inflate uses a null parent and never
 * attaches. The three-argument form inflates frame_container and passes the view to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

public final class FrameLayoutBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout container;

    private FrameLayoutBinding2(@NonNull FrameLayout root, @NonNull FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameLayoutBinding2 bind(@NonNull View view) {
        // Casting null would succeed, so this explicit check is what turns a null view into a
        // NullPointerException with the message rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout container = (FrameLayout) view;
        return new FrameLayoutBinding2((FrameLayout) view, container);
    }

    @NonNull
    public static FrameLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.frame_container;
        // With attachToRoot false, parent supplies layout params only; the view is added next, and
        // only on request.
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
