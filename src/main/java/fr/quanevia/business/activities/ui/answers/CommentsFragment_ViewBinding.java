/*
 * Finds the feed view in the fragment's root and assigns it to the fragment's feed field. Unbind
 * nulls the field again and may run only once per binding.
 */
package fr.quanevia.business.activities.ui.answers;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.quanevia.R;

/**
 * Binds the answers tab's feed (fragment_activities_comments).
 */
public final class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment target;

  @UiThread
  public CommentsFragment_ViewBinding(final CommentsFragment target, View source) {
    this.target = target;
    target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", CommentsFeedView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommentsFragment target = this.target;
    // Setting this.target to null before the fields are cleared makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feed = null;
  }
}
