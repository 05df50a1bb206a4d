/*
 * Wires an OtherImageHolder: the avatar view is filled first, then the image view is found, stored
 * on the holder and kept locally, and a click on it calls onImageClicked. unbind clears both
 * holder fields and removes the click listener from the saved image view.
 */
package fr.quanevia.business.messaging.ui.conversation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class MessagesAdapter$OtherImageHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.OtherImageHolder target;

  private View imageView;

  public MessagesAdapter$OtherImageHolder_ViewBinding(final MessagesAdapter.OtherImageHolder target,
      View source) {
    this.target = target;

    View view;
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.picture, "field 'pictureView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onImageClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    // Saved separately so unbind can still remove the listener once target is null.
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
    MessagesAdapter.OtherImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureView = null;
    target.image = null;

    // Detaching the listener keeps a recycled or released row from calling onImageClicked on a
    // holder that has no image.
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
