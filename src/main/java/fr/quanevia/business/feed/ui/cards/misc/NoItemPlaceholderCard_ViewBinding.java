/*
 * Connects the placeholderView field of NoItemPlaceholderCard to its view under the source, where
 * onBind later initialises it. unbind clears the field once.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.business.profile.ui.profile.content.ProfilePlaceholderView;

public class NoItemPlaceholderCard_ViewBinding implements Unbinder {
  private NoItemPlaceholderCard target;

  public NoItemPlaceholderCard_ViewBinding(NoItemPlaceholderCard target, View source) {
    this.target = target;

    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholderView, "field 'placeholderView'", ProfilePlaceholderView.class);
  }

  @Override
  public void unbind() {
    NoItemPlaceholderCard target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderView = null;
  }
}
