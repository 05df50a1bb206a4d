/*
 * Connects the message text of an ActivitiesEmptyCard to its view under the source. unbind clears
 * it once.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ActivitiesEmptyCard_ViewBinding implements Unbinder {
  private ActivitiesEmptyCard target;

  public ActivitiesEmptyCard_ViewBinding(ActivitiesEmptyCard target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, 2131297520, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitiesEmptyCard target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
  }
}
