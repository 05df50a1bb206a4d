/*
 * Connects a PlaceholderCard's image, message and cta fields to their views. Taps on the cta view
 * are routed to the card's cta method. The cta view is also kept here so that unbind can remove
 * its listener after clearing the fields.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class PlaceholderCard_ViewBinding implements Unbinder {
  private PlaceholderCard target;

  /**
   * Reference to the cta view, needed after unbind has nulled the card's own field.
   */
  private View view2131297635;

  public PlaceholderCard_ViewBinding(PlaceholderCard target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, 2131297637, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, 2131297635, "field 'cta' and method 'cta'");
    target.cta = Utils.castView(view, 2131297635, "field 'cta'", TextView.class);
    view2131297635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cta();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceholderCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.message = null;
    target.cta = null;

    // Detaching the listener releases the card that the anonymous listener captured through
    // target.
    view2131297635.setOnClickListener(null);
    view2131297635 = null;
  }
}
