/*
 * Binds a header, a RecyclerView and a SeparatorMedium under a ConstraintLayout root, inflated
 * from MainResourceIds.postHeaderRecyclerSeparatorLayout. bind resolves the three children in a
 * fixed order and returns them only when all are found; otherwise it throws a NullPointerException
 * carrying the missing child's resource name.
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

public final class PostHeaderRecyclerSeparatorBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final PostHeader header;

    public final RecyclerView recycler;

    public final SeparatorMedium separator;

    private PostHeaderRecyclerSeparatorBinding(ConstraintLayout root, PostHeader header,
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

    public static PostHeaderRecyclerSeparatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout resource is the only thing that differs from PostHeaderRecyclerBinding's
        // inflate. As there, a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(MainResourceIds.postHeaderRecyclerSeparatorLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostHeaderRecyclerSeparatorBinding bind(View rootView) {
        // If the recycler is missing, id stays ViewIds.postRecyclerView, and the separator lookup
        // never runs.
        int id = ViewIds.postHeader;
        PostHeader header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.postRecyclerView;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler != null) {
                id = ViewIds.separatorMedium;
                SeparatorMedium separator = ViewBindings.findChildViewById(rootView, id);
                if (separator != null) {
                    // A layout whose root is not a ConstraintLayout fails this cast.
                    return new PostHeaderRecyclerSeparatorBinding((ConstraintLayout) rootView, header, recycler, separator);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
