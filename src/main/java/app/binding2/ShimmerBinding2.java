/*
 * Binds the shimmer layout resource, whose root is a ShimmerFrameLayout holding four child views.
 * bind looks the four up by ID in order and, if all exist, wraps them with the root. Otherwise it
 * throws with the name of the first missing ID. The children are typed as plain View, so callers
 * get no widget-specific methods from them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ShimmerBinding2 implements ViewBinding {

    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    /**
     * Arguments arrive in lookup order, view1 through view4.
     */
    private ShimmerBinding2(@NonNull ShimmerFrameLayout rootView, @NonNull View view1,
            @NonNull View view2, @NonNull View view3, @NonNull View view4) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only; the view joins it below when attachToParent is
        // true.
        View view = inflater.inflate(MainResourceIds.shimmer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ShimmerBinding2 bind(@NonNull View rootView) {
        // Carries the current lookup's ID out of the labeled block for the error message.
        int id;
        missingId: {
            id = ViewIds.shimmerFirst;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = ViewIds.shimmerSecond;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = ViewIds.shimmerThird;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = ViewIds.tvText3;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // The ShimmerFrameLayout cast runs only after all four lookups have succeeded.
            return new ShimmerBinding2((ShimmerFrameLayout) rootView, view1, view2, view3, view4);
        }
        // Example: with the first two views present and the third absent, id equals
        // ViewIds.shimmerThird and the fourth lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
