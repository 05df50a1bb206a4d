/*
 * Fills the text and timestamp TextViews of a MyTextHolder from its inflated row and sets both
 * back to null on unbind. Both views are looked up by id in the row, so a row layout without
 * either id fails when the holder is built.
 */
package fr.quanevia.business.messaging.ui.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class MessagesAdapter$MyTextHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.MyTextHolder target;

  public MessagesAdapter$MyTextHolder_ViewBinding(MessagesAdapter.MyTextHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagesAdapter.MyTextHolder target = this.target;
    // Guards against a second unbind: target is null by then, so the call throws rather than
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.timestamp = null;
  }
}
