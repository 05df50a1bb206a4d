/*
 * Binds a FollowersFeedFragment's feedView to the FeedView with id feed_view, failing if it is
 * missing, and clears it on unbind.
 */
package fr.quanevia.business.feed.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class FollowersFeedFragment_ViewBinding implements Unbinder {
  private FollowersFeedFragment target;

  public FollowersFeedFragment_ViewBinding(FollowersFeedFragment target, View source) {
    this.target = target;

    target.feedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'feedView'", FeedView.class);
  }

  @Override
  public void unbind() {
    FollowersFeedFragment target = this.target;
    // Bindings can be cleared only once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedView = null;
  }
}
