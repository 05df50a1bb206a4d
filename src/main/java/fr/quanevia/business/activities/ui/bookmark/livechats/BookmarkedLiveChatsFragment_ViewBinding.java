/*
 * Binds the fragment's feed field to the view found in its root and clears it on unbind. The
 * binding keeps its reference to the fragment only until unbind runs.
 */
package fr.quanevia.business.activities.ui.bookmark.livechats;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.quanevia.R;

/**
 * Binds the bookmarked live chats' feed (fragment_bookmark_livechats).
 */
public final class BookmarkedLiveChatsFragment_ViewBinding implements Unbinder {
  private BookmarkedLiveChatsFragment target;

  @UiThread
  public BookmarkedLiveChatsFragment_ViewBinding(final BookmarkedLiveChatsFragment target, View source) {
    this.target = target;
    target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", BookmarkedLiveChatsFeedView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BookmarkedLiveChatsFragment target = this.target;
    // Guards against a double unbind: the first call leaves target null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feed = null;
  }
}
