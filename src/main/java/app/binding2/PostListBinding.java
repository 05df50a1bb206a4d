/*
 * Binds a LinearLayout-rooted layout that holds a post header and a RecyclerView. inflate builds
 * the tree from the layout resource, adds it to parent when attachToParent is true, and calls
 * bind. bind looks up the header and then the list, throwing a NullPointerException that names the
 * first ID not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.molecules.post.PostHeader;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding for a LinearLayout with a PostHeader and a RecyclerView. */
@SuppressWarnings("all")
public final class PostListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final PostHeader header;

  @NonNull
  public final RecyclerView list;

  private PostListBinding(@NonNull final LinearLayout root, @NonNull final PostHeader header,
      @NonNull final RecyclerView list) {
    this.root = root;
    this.header = header;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False keeps attaching out of the inflater; the explicit addView is the only attach, and it
    // requires a non-null parent.
    final View root = inflater.inflate(MainResourceIds.postList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostListBinding bind(@NonNull final View rootView) {
    int viewId;
    missingId: {
      // The header is looked up first, so if both views are missing, only the header's ID appears
      // in the message.
      viewId = ViewIds.postHeader;
      final PostHeader header = ViewBindings.findChildViewById(rootView, viewId);
      if (header == null) {
        break missingId;
      }
      viewId = ViewIds.postList;
      final RecyclerView list = ViewBindings.findChildViewById(rootView, viewId);
      if (list == null) {
        break missingId;
      }
      // Reached only when both lookups succeeded. The cast requires a LinearLayout root.
      return new PostListBinding((LinearLayout) rootView, header, list);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
