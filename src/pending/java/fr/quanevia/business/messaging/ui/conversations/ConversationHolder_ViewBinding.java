/*
 * Binds the five views of a conversation list row to the fields of a ConversationHolder, and
 * clears them in unbind. There are no click handlers here, so unbind only nulls fields.
 */
package fr.quanevia.business.messaging.ui.conversations;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class ConversationHolder_ViewBinding implements Unbinder {
  private ConversationHolder target;

  public ConversationHolder_ViewBinding(ConversationHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, so the row layout must contain all five views.
    target.root = Utils.findRequiredViewAsType(source, R.id.conversations_item_root, "field 'root'", LinearLayout.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.conversations_item_picture, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.conversations_item_name, "field 'name'", TextView.class);
    target.snippet = Utils.findRequiredViewAsType(source, R.id.conversations_item_snippet, "field 'snippet'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.conversations_item_date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationHolder target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.picture = null;
    target.name = null;
    target.snippet = null;
    target.date = null;
  }
}
