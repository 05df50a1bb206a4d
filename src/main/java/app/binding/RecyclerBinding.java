/*
 * Exposes the RecyclerView inside a FrameLayout root. inflate inflates LayoutIds.recycler without
 * attaching it, adds it to parent on request, and calls bind. bind resolves the RecyclerView under
 * ViewIds.recycler or throws naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RecyclerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recycler;

    private RecyclerBinding(FrameLayout rootView, RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static RecyclerBinding bind(View rootView) {
        int id = ViewIds.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler != null) {
            // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
            return new RecyclerBinding((FrameLayout) rootView, recycler);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView fails.
        View root = layoutInflater.inflate(LayoutIds.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
