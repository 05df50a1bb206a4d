/*
 * Wires the back view in a LocalActivity layout to the activity's onBackClicked, and undoes that
 * wiring on unbind.
 */
package fr.quanevia.business.local;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class LocalActivity_ViewBinding implements Unbinder {
  private LocalActivity target;

  private View view2131297333;

  public LocalActivity_ViewBinding(final LocalActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no back view, and the string names this binding in that error.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    view2131297333 = view;
    // The debouncing listener drops rapid repeat clicks before calling onBackClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297333.setOnClickListener(null);
    view2131297333 = null;
  }
}
