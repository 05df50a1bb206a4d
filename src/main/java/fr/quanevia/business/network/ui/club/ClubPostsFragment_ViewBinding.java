package fr.quanevia.business.network.ui.club;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds only the club feed view. Its declared type is NordeLioView, so the layout must hold that
 * class at club_feed.
 */
public final class ClubPostsFragment_ViewBinding implements Unbinder {
  private ClubPostsFragment target;

  public ClubPostsFragment_ViewBinding(ClubPostsFragment target, View source) {
    this.target = target;

    target.feed = Utils.findRequiredViewAsType(source, R.id.club_feed, "field 'feed'", NordeLioView.class);
  }

  @Override
  public void unbind() {
    ClubPostsFragment target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feed = null;
  }
}
