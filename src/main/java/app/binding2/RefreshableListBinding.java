/*
 * Binds a list screen whose ConstraintLayout root holds a HeaderTitle, a SwipeRefreshLayout and an
 * EndlessRecyclerView. bind finds the header, the recycler and then the refresh layout by id, all
 * searched from the root regardless of how they are nested. It throws at the first missing one and
 * names that id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.quanevia.design.molecules.HeaderTitle;
import fr.quanevia.views.EndlessRecyclerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshableListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final HeaderTitle headerTitle;

    public final EndlessRecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    private RefreshableListBinding(ConstraintLayout rootView, HeaderTitle headerTitle,
                                   EndlessRecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RefreshableListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated without attaching; the view is added to the parent only when requested, which
        // then needs a non-null parent.
        View root = inflater.inflate(MainResourceIds.refreshableList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshableListBinding bind(View rootView) {
        int id;
        missingId: {
            // Each lookup writes its id first, so a break leaves the failing id for the message.
            // For example, if the recycler is absent, the header passes and the message names
            // refreshableListRecycler's resource.
            id = ViewIds.refreshableListHeader;
            HeaderTitle headerTitle = (HeaderTitle) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = ViewIds.refreshableListRecycler;
            // A view with this id that is not an EndlessRecyclerView throws ClassCastException
            // instead of the missing-id exception.
            EndlessRecyclerView recyclerView = (EndlessRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.refreshableListRefresh;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root cast runs only after the three children are found.
            return new RefreshableListBinding((ConstraintLayout) rootView, headerTitle, recyclerView, refreshLayout);
        }
        // Resolves the failing id to a readable name. An unknown id throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
