/*
 * Binds GameCard's background, avatar, username and cta views, plus a follow button whose
 * debounced click calls the card's onFollowUser. The follow view is kept in brandFollowView so
 * that unbind, after nulling the card's five fields, can detach the listener. A second unbind
 * throws IllegalStateException.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class GameCard_ViewBinding implements Unbinder {
  private GameCard target;

  private View brandFollowView;

  public GameCard_ViewBinding(GameCard target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, 2131296513, "field 'background'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, 2131296512, "field 'avatar'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, 2131296521, "field 'username'", TextView.class);
    target.cta = Utils.findRequiredViewAsType(source, 2131296515, "field 'cta'", TextView.class);
    View view = Utils.findRequiredView(source, 2131296514, "field 'brandFollow' and method 'onFollowUser'");
    // castView reuses the view already found rather than searching again, and throws if it is not
    // a TextView.
    target.brandFollow = Utils.castView(view, 2131296514, "field 'brandFollow'", TextView.class);
    brandFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowUser();
      }
    });
  }

  @Override
  public void unbind() {
    GameCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.avatar = null;
    target.username = null;
    target.cta = null;
    target.brandFollow = null;

    // Runs after the target check, so brandFollowView is still non-null here on the first and only
    // allowed call.
    brandFollowView.setOnClickListener(null);
    brandFollowView = null;
  }
}
