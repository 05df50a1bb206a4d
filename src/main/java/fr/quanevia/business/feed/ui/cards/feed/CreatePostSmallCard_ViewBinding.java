/*
 * Binds only the picture and action views of CreatePostSmallCard to its layout and clears both on
 * unbind; calling unbind twice throws IllegalStateException.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CreatePostSmallCard_ViewBinding implements Unbinder {
  private CreatePostSmallCard target;

  public CreatePostSmallCard_ViewBinding(CreatePostSmallCard target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, 2131296505, "field 'picture'", ImageView.class);
    // Unlike the full create-post card, no text, camera or local entries are looked up, so the
    // small layout need not contain them.
    target.action = Utils.findRequiredViewAsType(source, 2131296502, "field 'action'", TextView.class);
  }

  @Override
  public void unbind() {
    CreatePostSmallCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.action = null;
  }
}
