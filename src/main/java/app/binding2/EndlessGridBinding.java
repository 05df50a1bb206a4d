/*
 * Wraps the endless-grid layout resource, whose root is an EndlessRecyclerView. bind needs no
 * child lookups, so the only possible failures are a null or wrongly typed root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.quanevia.views.EndlessRecyclerView;
import app.resources.MainResourceIds;

public final class EndlessGridBinding implements ViewBinding {

    @NonNull
    private final EndlessRecyclerView rootView;

    private EndlessGridBinding(@NonNull EndlessRecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public EndlessRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static EndlessGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout root; parent contributes
        // only layout params.
        View view = inflater.inflate(MainResourceIds.endlessGrid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EndlessGridBinding bind(@NonNull View rootView) {
        // Rejects null explicitly, since the cast below would let null through unchanged.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new EndlessGridBinding((EndlessRecyclerView) rootView);
    }
}
