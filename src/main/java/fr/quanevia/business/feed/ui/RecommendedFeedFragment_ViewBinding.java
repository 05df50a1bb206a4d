/*
 * Butter Knife binding: the constructor sets the fragment's required feedView from the source
 * view, and unbind clears it once.
 */
package fr.quanevia.business.feed.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class RecommendedFeedFragment_ViewBinding implements Unbinder {
  private RecommendedFeedFragment target;

  public RecommendedFeedFragment_ViewBinding(RecommendedFeedFragment target, View source) {
    this.target = target;

    target.feedView = Utils.findRequiredViewAsType(source, R.id.feedView, "field 'feedView'", FeedView.class);
  }

  @Override
  public void unbind() {
    RecommendedFeedFragment target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedView = null;
  }
}
