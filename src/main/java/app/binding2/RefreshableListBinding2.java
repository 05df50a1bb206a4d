/*
 * Binds the refreshable-list layout resource: a ConstraintLayout root holding an
 * EndlessRecyclerView, a SwipeRefreshLayout and a header. bind looks up these three descendants,
 * then reuses the root itself as contentFragment. inflate creates the tree and calls bind; a
 * one-argument overload covers the case with no parent. A missing descendant stops bind with a
 * NullPointerException naming its ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.views.EndlessRecyclerView;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class RefreshableListBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the root: bind fills this field with the cast root view instead of looking up
     * a child.
     */
    @NonNull
    public final ConstraintLayout contentFragment;

    @NonNull
    public final HeaderPrimary header;

    @NonNull
    public final EndlessRecyclerView rvList;

    @NonNull
    public final SwipeRefreshLayout srlRefresh;

    private RefreshableListBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentFragment, @NonNull HeaderPrimary header,
            @NonNull EndlessRecyclerView rvList, @NonNull SwipeRefreshLayout srlRefresh) {
        this.rootView = rootView;
        this.contentFragment = contentFragment;
        this.header = header;
        this.rvList = rvList;
        this.srlRefresh = srlRefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshableListBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params are generated at inflation and nothing is attached;
        // the caller adds the root where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshableListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(MainResourceIds.refreshableList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RefreshableListBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order list, refresh layout, header. That order decides which ID
            // the error reports when several are missing.
            id = ViewIds.rvList;
            EndlessRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = ViewIds.srlRefresh;
            SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            id = ViewIds.header;
            HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // contentFragment has no lookup because the root fills it directly, so it can never be
            // reported missing.
            ConstraintLayout contentFragment = (ConstraintLayout) rootView;
            return new RefreshableListBinding2((ConstraintLayout) rootView, contentFragment, header, 
                    rvList, srlRefresh);
        }
        // Example: if rvList is found but srlRefresh is not, id is ViewIds.srlRefresh here and the
        // header is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
