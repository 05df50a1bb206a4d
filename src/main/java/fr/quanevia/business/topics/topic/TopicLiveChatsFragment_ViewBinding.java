/*
 * Binds the FeedView with id list in a TopicLiveChatsFragment to its feedView field and throws if
 * it is missing or of another type. unbind nulls the field again and is allowed only once.
 */
package fr.quanevia.business.topics.topic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.FeedView;

public final class TopicLiveChatsFragment_ViewBinding implements Unbinder {
  private TopicLiveChatsFragment target;

  public TopicLiveChatsFragment_ViewBinding(TopicLiveChatsFragment target, View source) {
    this.target = target;

    target.feedView = Utils.findRequiredViewAsType(source, R.id.list, "field 'feedView'", FeedView.class);
  }

  @Override
  public void unbind() {
    TopicLiveChatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind throw instead of silently doing nothing.
    this.target = null;

    target.feedView = null;
  }
}
