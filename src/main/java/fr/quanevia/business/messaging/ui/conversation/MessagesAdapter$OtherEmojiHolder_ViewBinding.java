/*
 * Fills the emoji image and the sender picture view of an OtherEmojiHolder from its row, so the
 * adapter can load the emoji and show or hide the avatar, then clears both on unbind.
 */
package fr.quanevia.business.messaging.ui.conversation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class MessagesAdapter$OtherEmojiHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.OtherEmojiHolder target;

  public MessagesAdapter$OtherEmojiHolder_ViewBinding(MessagesAdapter.OtherEmojiHolder target,
      View source) {
    this.target = target;

    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", ImageView.class);
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.picture, "field 'pictureView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessagesAdapter.OtherEmojiHolder target = this.target;
    // A repeated unbind throws here because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emoji = null;
    target.pictureView = null;
  }
}
