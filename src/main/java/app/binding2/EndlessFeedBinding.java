/*
 * Wraps the endless-feed layout resource, whose root is itself an EndlessRecyclerView. There are
 * no child lookups, and the binding exposes only that root.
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

public final class EndlessFeedBinding implements ViewBinding {

    @NonNull
    private final EndlessRecyclerView rootView;

    private EndlessFeedBinding(@NonNull EndlessRecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public EndlessRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static EndlessFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the view is added to it below when attachToParent is
        // true.
        View view = inflater.inflate(MainResourceIds.endlessFeed, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EndlessFeedBinding bind(@NonNull View rootView) {
        // An explicit check, because casting null below would succeed and produce a binding with a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new EndlessFeedBinding((EndlessRecyclerView) rootView);
    }
}
