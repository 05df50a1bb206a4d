/*
 * Wraps a layout whose root view is a Post and exposes it through getRoot; inflate creates it from
 * the layout resource, and bind checks and casts the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;
import fr.quanevia.design.molecules.post.Post;

public final class PostBinding implements ViewBinding {
    @NonNull
    private final Post rootView;

    @Override
    @NonNull
    public Post getRoot() {
        return rootView;
    }

    private PostBinding(@NonNull Post rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static PostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Inflated unattached, so the Post itself, not parent, is returned and bound; the next
        // line attaches it when asked.
        View v = inflater.inflate(MainResourceIds.postLayout, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static PostBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException named rootView; any other root type fails the
        // cast.
        if(rootView != null)
            return new PostBinding((Post)rootView);
        throw new NullPointerException("rootView");
    }
}
