/*
 * Binds a CarouselCard's recycler view, avatar, username and sponsored label to its layout, and
 * routes follow-button clicks to onFollowUser through a debounced listener. brandFollowView keeps
 * the clicked view so unbind can detach that listener after clearing the card's fields. A second
 * unbind throws IllegalStateException.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CarouselCard_ViewBinding implements Unbinder {
  private CarouselCard target;

  private View brandFollowView;

  public CarouselCard_ViewBinding(CarouselCard target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131296489, "field 'recyclerView'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, 2131296487, "field 'avatar'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, 2131296491, "field 'username'", TextView.class);
    target.sponsored = Utils.findRequiredViewAsType(source, 2131296490, "field 'sponsored'", TextView.class);
    // The message names both the field and the method, since this one view serves both bindings.
    View view = Utils.findRequiredView(source, 2131296488, "field 'brandFollow' and method 'onFollowUser'");
    target.brandFollow = Utils.castView(view, 2131296488, "field 'brandFollow'", TextView.class);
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
    CarouselCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.avatar = null;
    target.username = null;
    target.sponsored = null;
    target.brandFollow = null;

    // Without this, the view's listener would still hold the card and could call onFollowUser on a
    // card whose fields are null.
    brandFollowView.setOnClickListener(null);
    brandFollowView = null;
  }
}
