/*
 * Wires one new-conversation list row to its holder. The constructor finds the picture, name and
 * username views in the row and assigns them to the holder. It also puts a debounced click
 * listener on the row root that calls the holder's onClick. unbind undoes all of it.
 */
package fr.quanevia.business.messaging.ui.newConversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class NewConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewConversationAdapter.ViewHolder target;

  /**
   * Keeps the root view so unbind can detach its click listener. It is null after unbind.
   */
  private View view7f0b01fd;

  public NewConversationAdapter$ViewHolder_ViewBinding(final NewConversationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    view7f0b01fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewConversationAdapter.ViewHolder target = this.target;
    // Clearing target on the first call makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.username = null;

    // Removing the listener stops a later tap from reaching a holder whose fields are already
    // null.
    view7f0b01fd.setOnClickListener(null);
    view7f0b01fd = null;
  }
}
