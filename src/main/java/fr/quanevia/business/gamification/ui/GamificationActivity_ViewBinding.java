/*
 * Binds GamificationActivity's pager, loading and close views from a source view into the
 * activity's fields. It also wires close to call onClose through a DebouncingOnClickListener. The
 * constructor fails through Utils if a required view is missing or has the wrong type. unbind
 * clears those fields and the click listener, and may run only once.
 */
package fr.quanevia.business.gamification.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.QuaneviaProgressBar;

public final class GamificationActivity_ViewBinding implements Unbinder {
  private GamificationActivity target;

  /**
   * Keeps the close view so unbind can remove its click listener.
   */
  private View view7f09039b;

  @UiThread
  public GamificationActivity_ViewBinding(final GamificationActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", QuaneviaProgressBar.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view7f09039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClose();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    GamificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.loading = null;
    target.close = null;

    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
  }
}
