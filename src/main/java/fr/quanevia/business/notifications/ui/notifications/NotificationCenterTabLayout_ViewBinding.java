/*
 * Binds the single title TextView of a NotificationCenterTabLayout and clears it again in
 * unbind(), which works only once per binding.
 */
package fr.quanevia.business.notifications.ui.notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class NotificationCenterTabLayout_ViewBinding implements Unbinder {
  private NotificationCenterTabLayout target;

  public NotificationCenterTabLayout_ViewBinding(NotificationCenterTabLayout target, View source) {
    this.target = target;

    // Throws IllegalStateException mentioning 'title' when source holds no such view or it is not
    // a TextView.
    target.title = Utils.findRequiredViewAsType(source, 2131298094, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationCenterTabLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
