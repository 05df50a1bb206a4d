/*
 * Binds a layout made of a PostHeader, a RecyclerView and a SeparatorMedium under a
 * ConstraintLayout root, inflated from MainResourceIds.postHeaderRecyclerLayout. bind looks up the
 * three children in order and either returns them together or throws a NullPointerException naming
 * the first missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.separator.SeparatorMedium;
import fr.quanevia.design.molecules.post.PostHeader;

public final class PostHeaderRecyclerBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final PostHeader header;

    public final RecyclerView recycler;

    public final SeparatorMedium separator;

    private PostHeaderRecyclerBinding(ConstraintLayout root, PostHeader header,
                                      RecyclerView recycler, SeparatorMedium separator) {
        this.root = root;
        this.header = header;
        this.recycler = recycler;
        this.separator = separator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PostHeaderRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent by hand only when asked; parent must be non-null in that
        // case.
        View root = inflater.inflate(MainResourceIds.postHeaderRecyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostHeaderRecyclerBinding bind(View rootView) {
        // These three IDs are the same ones PostHeaderRecyclerSeparatorBinding uses, so either
        // layout can be bound as long as it contains them. id tracks the current lookup for the
        // error message.
        int id = ViewIds.postHeader;
        PostHeader header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.postRecyclerView;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler != null) {
                id = ViewIds.separatorMedium;
                SeparatorMedium separator = ViewBindings.findChildViewById(rootView, id);
                if (separator != null) {
                    // rootView must be a ConstraintLayout or the cast throws.
                    return new PostHeaderRecyclerBinding((ConstraintLayout) rootView, header, recycler, separator);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
