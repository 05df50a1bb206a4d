/*
 * Stores the divider, a LinearLayout root, a title TextView and the nested conversations
 * RecyclerView of a conversations holder in its fields; unbind() nulls them and can run only once.
 */
package fr.quanevia.business.notifications.ui.notifications;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class ViewNotificationConversationsHolder_ViewBinding implements Unbinder {
  private ViewNotificationConversationsHolder target;

  public ViewNotificationConversationsHolder_ViewBinding(ViewNotificationConversationsHolder target,
      View source) {
    this.target = target;

    // divider is bound as a plain View, so no type check is done for it, unlike the three typed
    // lookups below.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, 2131297526, "field 'root'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, 2131297537, "field 'title'", TextView.class);
    target.conversationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.conversationsRecyclerView, "field 'conversationsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ViewNotificationConversationsHolder target = this.target;
    // The check rejects a second unbind(), since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.root = null;
    target.title = null;
    target.conversationsRecyclerView = null;
  }
}
