/*
 * Stores the divider and the title TextView of a ViewNotificationTitle in its fields and nulls
 * them again in unbind(), which throws if called a second time.
 */
package fr.quanevia.business.notifications.ui.notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class ViewNotificationTitle_ViewBinding implements Unbinder {
  private ViewNotificationTitle target;

  public ViewNotificationTitle_ViewBinding(ViewNotificationTitle target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // A view absent from source or not a TextView makes this throw IllegalStateException naming
    // 'titleView'.
    target.titleView = Utils.findRequiredViewAsType(source, 2131297539, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewNotificationTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.titleView = null;
  }
}
