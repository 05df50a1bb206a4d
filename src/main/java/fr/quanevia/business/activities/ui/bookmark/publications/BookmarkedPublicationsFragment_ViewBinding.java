/*
 * Binds the fragment's feed field to the view at R.id.feed in its root and clears it on unbind.
 * Calling unbind twice throws.
 */
package fr.quanevia.business.activities.ui.bookmark.publications;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.quanevia.R;

/**
 * Binds the bookmarked posts' feed (fragment_bookmark_publications).
 */
public final class BookmarkedPublicationsFragment_ViewBinding implements Unbinder {
  private BookmarkedPublicationsFragment target;

  @UiThread
  public BookmarkedPublicationsFragment_ViewBinding(final BookmarkedPublicationsFragment target, View source) {
    this.target = target;
    // The view at R.id.feed must be a BookmarkedPublicationsFeedView. Any other type, or a missing
    // view, makes this constructor throw.
    target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", BookmarkedPublicationsFeedView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BookmarkedPublicationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feed = null;
  }
}
