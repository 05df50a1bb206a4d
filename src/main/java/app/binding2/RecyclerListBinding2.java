/*
 * Binds a layout whose root is a LinearLayout to its one required RecyclerView. inflate creates
 * the tree from MainResourceIds.recyclerList and passes the root to bind, which finds the list by
 * id and casts the root, throwing if the list is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding2 implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerList;

    private RecyclerListBinding2(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerList) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not applied and nothing is
     * attached.
     */
    @NonNull
    public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RecyclerListBinding2.bind(root);
    }

    /**
     * With a single lookup no labeled block is needed. A null list throws at once with its
     * resource name, and a root that is not a LinearLayout throws ClassCastException at the cast.
     */
    @NonNull
    public static RecyclerListBinding2 bind(@NonNull View rootView) {
        int id = ViewIds.recyclerList;
        RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
        if (recyclerList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new RecyclerListBinding2((LinearLayout) rootView, recyclerList);
    }
}
