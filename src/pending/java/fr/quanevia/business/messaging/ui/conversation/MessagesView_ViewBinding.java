/*
 * Fills the messages list of a MessagesView with the EndlessRecyclerView found by id in the
 * inflated layout, and clears it on unbind.
 */
package fr.quanevia.business.messaging.ui.conversation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

public class MessagesView_ViewBinding implements Unbinder {
  private MessagesView target;

  public MessagesView_ViewBinding(MessagesView target, View source) {
    this.target = target;

    target.messages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'messages'", EndlessRecyclerView.class);
  }

  @Override
  public void unbind() {
    MessagesView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messages = null;
  }
}
