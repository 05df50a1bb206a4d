/*
 * Binds one conversation row of the notification list. The divider, a LinearLayout root, and the
 * picture, name, snippet and date views are stored in the holder, and a debounced tap on the root
 * calls target.onClick(). The root is found once and serves as both field and click target;
 * unbind() nulls the six holder fields and then detaches the root's listener.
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

public final class ViewNotificationConversationHolder_ViewBinding implements Unbinder {
  private ViewNotificationConversationHolder target;

  private View view2131296784;

  public ViewNotificationConversationHolder_ViewBinding(final ViewNotificationConversationHolder target,
      View source) {
    this.target = target;

    View view;
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The listener is attached before picture, name, snippet and date are looked up, so if one of
    // those lookups throws, the root already has a listener pointing at target.
    view = Utils.findRequiredView(source, 2131296784, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, 2131296784, "field 'root'", LinearLayout.class);
    view2131296784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.picture = Utils.findRequiredViewAsType(source, 2131296787, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.snippet = Utils.findRequiredViewAsType(source, R.id.snippet, "field 'snippet'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewNotificationConversationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.root = null;
    target.picture = null;
    target.name = null;
    target.snippet = null;
    target.date = null;

    view2131296784.setOnClickListener(null);
    view2131296784 = null;
  }
}
