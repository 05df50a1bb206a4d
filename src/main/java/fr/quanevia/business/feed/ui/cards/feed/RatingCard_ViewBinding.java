/*
 * Fills the title, subtitle and cta fields of a RatingCard from source. Each lookup throws if its
 * view is absent or of another type. unbind clears the fields and throws if called twice.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RatingCard_ViewBinding implements Unbinder {
  private RatingCard target;

  public RatingCard_ViewBinding(RatingCard target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, 2131298084, "field 'subtitle'", TextView.class);
    target.cta = Utils.findRequiredViewAsType(source, 2131296895, "field 'cta'", TextView.class);
  }

  @Override
  public void unbind() {
    RatingCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the null check above catches any later call.
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.cta = null;
  }
}
