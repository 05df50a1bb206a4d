/*
 * Wraps a layout whose root is itself a Post view and which has no child view fields. inflate
 * creates the layout and optionally attaches it. bind only checks the root for null and casts it
 * to Post, so a root of another class throws ClassCastException.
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

public final class PostItemBinding implements ViewBinding {
  @NonNull
  private final Post rootView;

  private PostItemBinding(@NonNull Post rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Post getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.postItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemBinding bind(@NonNull View rootView) {
    // An explicit check, since the @NonNull annotation is not enforced at runtime; a null root
    // fails here with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PostItemBinding((Post) rootView);
  }
}
