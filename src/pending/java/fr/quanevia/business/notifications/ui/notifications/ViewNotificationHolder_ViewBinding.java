/*
 * Binds a single notification row. A LinearLayout layout also takes taps for target.onClick(), and
 * it is stored in the holder along with the picture, title, timestamp and type views. unbind()
 * nulls the five fields and then removes the listener from the saved layout view.
 */
package fr.quanevia.business.notifications.ui.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class ViewNotificationHolder_ViewBinding implements Unbinder {
  private ViewNotificationHolder target;

  private View view2131297530;

  public ViewNotificationHolder_ViewBinding(final ViewNotificationHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the layout field and the listener; castView checks that it is a
    // LinearLayout and throws IllegalStateException otherwise.
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", LinearLayout.class);
    view2131297530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    // These lookups run after the listener is set, so a failure here leaves a listener already
    // attached to layout.
    target.picture = Utils.findRequiredViewAsType(source, 2131297536, "field 'picture'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131297539, "field 'title'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewNotificationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.picture = null;
    target.title = null;
    target.timestamp = null;
    target.type = null;

    view2131297530.setOnClickListener(null);
    view2131297530 = null;
  }
}
