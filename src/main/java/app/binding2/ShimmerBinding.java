/*
 * Wraps a view whose root is a ShimmerFrameLayout. There is only bind, so the caller must supply
 * an already inflated view.
 */
package app.binding2;

import android.view.View;

import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ShimmerBinding implements ViewBinding {
    private final ShimmerFrameLayout rootView;

    private ShimmerBinding(ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    public static ShimmerBinding bind(View rootView) {
        // A null root fails here with a named exception. A root of another type fails at the cast
        // below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ShimmerBinding((ShimmerFrameLayout) rootView);
    }
}
