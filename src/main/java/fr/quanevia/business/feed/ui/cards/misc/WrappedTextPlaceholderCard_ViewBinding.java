/*
 * Connects the message text field of WrappedTextPlaceholderCard to its view under the source.
 * unbind clears it once.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class WrappedTextPlaceholderCard_ViewBinding implements Unbinder {
  private WrappedTextPlaceholderCard target;

  public WrappedTextPlaceholderCard_ViewBinding(WrappedTextPlaceholderCard target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, 2131297637, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    WrappedTextPlaceholderCard target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
  }
}
