/*
 * Binds a CanvasCard's image, text and layout fields to child views of its layout, and routes the
 * follow button's clicks to the card's onFollowUser. The constructor keeps the follow view in
 * brandFollowView so unbind can remove the listener after nulling the card's fields. unbind runs
 * once, then throws.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CanvasCard_ViewBinding implements Unbinder {
  private CanvasCard target;

  /**
   * Held apart from target.brandFollow because unbind clears the target before the listener is
   * detached.
   */
  private View brandFollowView;

  public CanvasCard_ViewBinding(CanvasCard target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, 2131296480, "field 'background'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, 2131296479, "field 'avatar'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, 2131296486, "field 'username'", TextView.class);
    target.ctaLayout = Utils.findRequiredViewAsType(source, 2131296483, "field 'ctaLayout'", LinearLayout.class);
    target.cta = Utils.findRequiredViewAsType(source, 2131296484, "field 'cta'", TextView.class);
    target.ctaIcn = Utils.findRequiredViewAsType(source, 2131296482, "field 'ctaIcn'", ImageView.class);
    target.sponsored = Utils.findRequiredViewAsType(source, 2131296485, "field 'sponsored'", TextView.class);
    // Found as a plain View first so the same instance can both take the click listener and be
    // cast for the field.
    View view = Utils.findRequiredView(source, 2131296481, "field 'brandFollow' and method 'onFollowUser'");
    target.brandFollow = Utils.castView(view, 2131296481, "field 'brandFollow'", TextView.class);
    brandFollowView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick burst of taps calls onFollowUser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowUser();
      }
    });
  }

  @Override
  public void unbind() {
    CanvasCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.avatar = null;
    target.username = null;
    target.ctaLayout = null;
    target.cta = null;
    target.ctaIcn = null;
    target.sponsored = null;
    target.brandFollow = null;

    // Detaching the listener drops the anonymous class's captured reference to the card.
    brandFollowView.setOnClickListener(null);
    brandFollowView = null;
  }
}
