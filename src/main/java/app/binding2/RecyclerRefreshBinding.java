/*
 * Binds a list screen with a floating action button, an EndlessRecyclerView, a header and a
 * ProgressBar under a ConstraintLayout root. Both inflate methods create the tree and pass its
 * root to bind. bind finds the four children by id in order and throws on the first one missing.
 * No separate inner layout is looked up: innerLayout is given the root view itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.views.EndlessRecyclerView;

public final class RecyclerRefreshBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView; bind passes the root, cast to ConstraintLayout, for both.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    public final FloatingActionButton fab;

    public final EndlessRecyclerView recyclerView;

    public final HeaderPrimary header;

    @NonNull
    public final ProgressBar progressBar;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private RecyclerRefreshBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
                                   @NonNull EndlessRecyclerView recyclerView, @NonNull HeaderPrimary header,
                                   @NonNull ProgressBar progressBar, @NonNull ConstraintLayout innerLayout) {
        this.rootView = rootView;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.header = header;
        this.progressBar = progressBar;
        this.innerLayout = innerLayout;
    }

    @NonNull
    public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so the inflated tree gets no parent
        // layout parameters and parent is never dereferenced.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static RecyclerRefreshBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        View v = inflater.inflate(MainResourceIds.recyclerRefreshLayout, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static RecyclerRefreshBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. If the fab and list resolve but the header does not,
        // the exception reports recyclerRefreshHeader.
        int id = ViewIds.recyclerRefreshFab;
        FloatingActionButton floatingActionButton =
                (FloatingActionButton)ViewBindings.findChildViewById(rootView, id);
        if (floatingActionButton != null) {
            id = ViewIds.recyclerRefreshList;
            EndlessRecyclerView endlessRecyclerView =
                    (EndlessRecyclerView)ViewBindings.findChildViewById(rootView, id);
            if (endlessRecyclerView != null) {
                id = ViewIds.recyclerRefreshHeader;
                HeaderPrimary headerPrimary = (HeaderPrimary)ViewBindings.findChildViewById(rootView, id);
                if (headerPrimary != null) {
                    id = ViewIds.recyclerRefreshProgress;
                    ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        // The same cast root is used for both constructor slots below, so
                        // getRoot() and innerLayout return one view.
                        ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
                        return new RecyclerRefreshBinding((ConstraintLayout)rootView, floatingActionButton,
                                endlessRecyclerView, headerPrimary, progressBar, constraintLayout);
                    }
                }
            }
        }
        // Names the first missing child through its resource name.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
