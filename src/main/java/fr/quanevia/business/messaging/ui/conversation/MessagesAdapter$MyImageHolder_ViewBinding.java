/*
 * Wires a MyImageHolder to its row: the image view is found once, stored on the holder, kept in
 * imageView, and given a click listener that forwards to the holder's onImageClicked. unbind
 * reverses both steps, clearing the holder field and detaching the listener.
 */
package fr.quanevia.business.messaging.ui.conversation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class MessagesAdapter$MyImageHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.MyImageHolder target;

  private View imageView;

  public MessagesAdapter$MyImageHolder_ViewBinding(final MessagesAdapter.MyImageHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onImageClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    // Kept here because unbind must still reach the view to detach the listener after target has
    // been nulled.
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessagesAdapter.MyImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    // Without this, a tap on a detached row would still call onImageClicked on a holder whose
    // image field is cleared.
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
