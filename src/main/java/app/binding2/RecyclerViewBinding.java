/*
 * Wraps the recycler-view layout resource, whose root is the RecyclerView itself. bind checks for
 * null and exposes that single view twice, as the root and as rvList.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

public final class RecyclerViewBinding implements ViewBinding {

    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rvList;

    private RecyclerViewBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params; attaching is done by hand below.
        View view = inflater.inflate(MainResourceIds.recyclerView, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecyclerViewBinding bind(@NonNull View rootView) {
        // Null is rejected here because casting null would succeed and yield a binding with null
        // views.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // rvList is the root itself rather than a looked-up child, so getRoot() and rvList return
        // the same object.
        RecyclerView rvList = (RecyclerView) rootView;

        return new RecyclerViewBinding((RecyclerView) rootView, rvList);
    }
}
