/*
 * Routes taps on two views of ViewHolderDiscoverLocalSetHouse to its onSetHouseClicked and
 * onHideLocalClicked methods; it fills no fields. The constructor finds both views under source
 * and attaches debounced listeners. It keeps each view so that unbind can detach it, and unbind
 * throws if called a second time.
 */
package fr.quanevia.business.search.ui.main.items;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Wires the clicks of ViewHolderDiscoverLocalSetHouse.
 */
public final class ViewHolderDiscoverLocalSetHouse_ViewBinding implements Unbinder {
  private ViewHolderDiscoverLocalSetHouse target;

  private View view7f0903be;

  private View view7f0903af;

  @UiThread
  public ViewHolderDiscoverLocalSetHouse_ViewBinding(final ViewHolderDiscoverLocalSetHouse target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing, so every layout bound here needs both ids.
    view = Utils.findRequiredView(source, R.id.onSetHouseClicked, "method 'onSetHouseClicked'");
    view7f0903be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSetHouseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onHideLocalClicked, "method 'onHideLocalClicked'");
    view7f0903af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHideLocalClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ViewHolderDiscoverLocalSetHouse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the listeners, so a repeated unbind trips the check above.
    this.target = null;

    view7f0903be.setOnClickListener(null);
    view7f0903be = null;
    view7f0903af.setOnClickListener(null);
    view7f0903af = null;
  }
}
