/*
 * Binds a layout whose ConstraintLayout root holds a CoordinatorLayout and an
 * EndlessVideoRecyclerView. inflate builds MainResourceIds.videoList, optionally attaches it to a
 * parent, and calls bind. bind looks up the coordinator and then the list, and throws naming the
 * first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.views.EndlessVideoRecyclerView;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class VideoListBinding2 implements ViewBinding {

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final EndlessVideoRecyclerView videoList;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The two parameters have unrelated platform and library types, and they follow bind's lookup
     * order.
     */
    private VideoListBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull CoordinatorLayout coordinator,
            @NonNull EndlessVideoRecyclerView videoList
    ) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.videoList = videoList;
    }

    /**
     * id is reassigned before each lookup so the exception names the missing view. For example, if
     * the coordinator is found but the list is not, id holds ViewIds.videoList when control
     * reaches the throw.
     */
    @NonNull
    public static VideoListBinding2 bind(@NonNull View rootView) {
        int id = ViewIds.videoListCoordinator;
        CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);

        if (coordinator != null) {
            id = ViewIds.videoList;
            EndlessVideoRecyclerView videoList = (EndlessVideoRecyclerView) ViewBindings.findChildViewById(rootView, id);

            if (videoList != null) {
                // The root is cast to ConstraintLayout only after both lookups succeed. A root of
                // another class fails here with ClassCastException.
                return new VideoListBinding2(
                        (ConstraintLayout) rootView,
                        coordinator,
                        videoList
                );
            }
        }

        // Reached only on a null lookup. The resource name of the id held at that point completes
        // the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static VideoListBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the layout root, not parent, is what bind receives. Passing
        // parent still supplies layout params.
        View root = inflater.inflate(
                MainResourceIds.videoList,
                parent,
                false
        );

        // parent must be non-null when attachToParent is true. The view is attached before bind,
        // so a missing-view exception comes after the root is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
