/*
 * Binds a demands row: the divider and a count TextView are stored in the holder, and a debounced
 * tap on the action view calls target.onClick(). The action view is not kept on the holder, only
 * in view2131297528 for unbind().
 */
package fr.quanevia.business.notifications.ui.notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class ViewNotificationDemandsHolder_ViewBinding implements Unbinder {
  private ViewNotificationDemandsHolder target;

  private View view2131297528;

  public ViewNotificationDemandsHolder_ViewBinding(final ViewNotificationDemandsHolder target,
      View source) {
    this.target = target;

    View view;
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The field countView is filled from R.id.message, so the field name and the id differ.
    target.countView = Utils.findRequiredViewAsType(source, R.id.message, "field 'countView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action, "method 'onClick'");
    view2131297528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ViewNotificationDemandsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.countView = null;

    // Detaching the listener releases the holder it captured.
    view2131297528.setOnClickListener(null);
    view2131297528 = null;
  }
}
