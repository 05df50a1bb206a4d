/*
 * Binds a post item layout with a header and a media view under a ConstraintLayout root. inflate
 * builds the view from its resource and always goes through bind, so every binding returned has
 * both children set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.quanevia.design.molecules.post.PostHeader;
import fr.quanevia.design.molecules.post.PostMedia;
import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostItemBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PostHeader header;

  public final PostMedia media;

  private PostItemBinding2(ConstraintLayout rootView, PostHeader header,
      PostMedia media) {
    this.rootView = rootView;
    this.header = header;
    this.media = media;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PostItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.postItem2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostItemBinding2 bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // If the header is missing, the media lookup never runs and id still names the header's
    // resource. If only the media is missing, id is ViewIds.postMedia.
    missingId: {
      id = ViewIds.postHeader;
      PostHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.postMedia;
      PostMedia media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      // The lookups above do not check the root's type, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PostItemBinding2((ConstraintLayout) rootView, header, media);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
