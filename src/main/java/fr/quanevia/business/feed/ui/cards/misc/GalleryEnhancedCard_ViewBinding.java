/*
 * Connects a GalleryEnhancedCard's content picture to its square image view and sends taps on that
 * view to onPictureClicked. unbind clears the field and removes the listener, once.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.SquareImageView;

public final class GalleryEnhancedCard_ViewBinding implements Unbinder {
  private GalleryEnhancedCard target;

  /**
   * The picture view is kept here because unbind nulls the card's field before it detaches the
   * listener.
   */
  private View view2131296776;

  public GalleryEnhancedCard_ViewBinding(GalleryEnhancedCard target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contentPicture, "field 'contentPicture' and method 'onPictureClicked'");
    target.contentPicture = Utils.castView(view, R.id.contentPicture, "field 'contentPicture'", SquareImageView.class);
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPictureClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryEnhancedCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentPicture = null;

    // Removing the listener releases the card that the anonymous listener captured.
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
  }
}
