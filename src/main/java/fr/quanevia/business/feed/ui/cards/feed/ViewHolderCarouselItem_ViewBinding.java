/*
 * Binds the picture ImageView of a ViewHolderCarouselItem by its literal resource id and fails at
 * construction if source lacks that view. unbind clears the field once and throws on a second
 * call.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ViewHolderCarouselItem_ViewBinding implements Unbinder {
  private ViewHolderCarouselItem target;

  public ViewHolderCarouselItem_ViewBinding(ViewHolderCarouselItem target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, 2131298223, "field 'picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHolderCarouselItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
  }
}
