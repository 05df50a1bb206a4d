/*
 * Wraps the endless-list layout resource, whose root view is an EndlessRecyclerView. bind only
 * checks the root for null and casts it; there are no descendants to find.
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

public final class EndlessListBinding implements ViewBinding {

    @NonNull
    private final EndlessRecyclerView rootView;

    private EndlessListBinding(@NonNull EndlessRecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public EndlessRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static EndlessListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params; the manual addView below attaches the view only when
        // asked.
        View view = inflater.inflate(MainResourceIds.endlessList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EndlessListBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass the cast and yield a binding whose getRoot
        // returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new EndlessListBinding((EndlessRecyclerView) rootView);
    }
}
