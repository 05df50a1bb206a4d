/*
 * Fills the emoji ImageView of a MyEmojiHolder from its inflated row so the adapter can load an
 * emoji image into it, and clears that field on unbind.
 */
package fr.quanevia.business.messaging.ui.conversation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class MessagesAdapter$MyEmojiHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.MyEmojiHolder target;

  public MessagesAdapter$MyEmojiHolder_ViewBinding(MessagesAdapter.MyEmojiHolder target,
      View source) {
    this.target = target;

    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessagesAdapter.MyEmojiHolder target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently doing
    // nothing; each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emoji = null;
  }
}
