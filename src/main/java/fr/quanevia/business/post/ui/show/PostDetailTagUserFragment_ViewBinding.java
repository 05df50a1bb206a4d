/*
 * Looks up the tag card's list and loader in the given layout and stores them in the fragment's
 * fields, and unbind later clears both. A required view that is missing or of another type makes
 * the constructor throw.
 */
package fr.quanevia.business.post.ui.show;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

/**
 * Binds the tag card's list and loader (fragment_post_detail_tag_user).
 */
public final class PostDetailTagUserFragment_ViewBinding implements Unbinder {
  private PostDetailTagUserFragment target;

  @UiThread
  public PostDetailTagUserFragment_ViewBinding(PostDetailTagUserFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_post_detail_tag_user_recycler, "field 'recyclerView'", EndlessRecyclerView.class);
    target.loader = Utils.findRequiredView(source, R.id.fragment_post_detail_tag_user_loader, "field 'loader'");
  }

  @CallSuper
  @Override
  public void unbind() {
    PostDetailTagUserFragment target = this.target;
    // A second unbind fails here rather than silently, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
  }
}
