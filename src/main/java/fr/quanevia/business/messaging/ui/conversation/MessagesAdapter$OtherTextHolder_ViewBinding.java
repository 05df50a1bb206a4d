/*
 * Fills an OtherTextHolder's avatar, text and timestamp views from its row so the adapter can show
 * a received text message with the sender's picture, and nulls all three on unbind.
 */
package fr.quanevia.business.messaging.ui.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class MessagesAdapter$OtherTextHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.OtherTextHolder target;

  public MessagesAdapter$OtherTextHolder_ViewBinding(MessagesAdapter.OtherTextHolder target,
      View source) {
    this.target = target;

    // Each lookup is by id and required, so the row layout has to provide picture, text and
    // timestamp.
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.picture, "field 'pictureView'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagesAdapter.OtherTextHolder target = this.target;
    // Throws on a second unbind, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureView = null;
    target.text = null;
    target.timestamp = null;
  }
}
