/*
 * Finds the fragment's list layout, placeholder and RecyclerView. It makes both the regular create
 * button and the empty-state create button call the fragment's create method through debounced
 * click listeners. Each button's view is kept in a field so unbind can remove its listener. unbind
 * also nulls the fragment's fields and fails if called twice.
 */
package fr.quanevia.business.messaging.ui.conversations;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class ConversationsFragment_ViewBinding implements Unbinder {
  private ConversationsFragment target;

  /**
   * Create button (R.id.button_create), kept so unbind can detach its listener.
   */
  private View view7f0b02bb;

  /**
   * Empty-state create button (R.id.button_empty_create), kept for the same reason.
   */
  private View view7f0b02c2;

  public ConversationsFragment_ViewBinding(final ConversationsFragment target, View source) {
    this.target = target;

    View view;
    target.conversationsLayout = Utils.findRequiredViewAsType(source, R.id.conversations_layout, "field 'conversationsLayout'", RelativeLayout.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", RelativeLayout.class);
    target.myConversations = Utils.findRequiredViewAsType(source, R.id.my_conversations, "field 'myConversations'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_create, "method 'create'");
    view7f0b02bb = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls create once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.create();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_empty_create, "method 'create'");
    view7f0b02c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.create();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationsLayout = null;
    target.placeholder = null;
    target.myConversations = null;

    // Both listeners are removed so neither button can call create on an unbound fragment.
    view7f0b02bb.setOnClickListener(null);
    view7f0b02bb = null;
    view7f0b02c2.setOnClickListener(null);
    view7f0b02c2 = null;
  }
}
