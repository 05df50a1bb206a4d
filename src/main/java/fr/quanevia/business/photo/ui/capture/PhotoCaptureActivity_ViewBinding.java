/*
 * Binds PhotoCaptureActivity to its progress bar, picture, framed final picture, sticker list and
 * back image. It routes clicks on next and back to the methods of those names. The five views
 * become activity fields, and the two click sources are kept in the clicked array so unbind can
 * detach them. unbind nulls the fields, clears the listeners and must be called only once.
 */
package fr.quanevia.business.photo.ui.capture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import fr.quanevia.R;
import fr.quanevia.views.QuaneviaProgressBar;

/**
 * Binds the sticker photo screen (activity_photo_capture): the picture with its stickers, the sticker strip, next and back.
 */
public final class PhotoCaptureActivity_ViewBinding implements Unbinder {
  private PhotoCaptureActivity target;

  /**
   * Index 0 is next and index 1 is back. The two listeners below depend on that order.
   */
  private View[] clicked;

  @UiThread
  public PhotoCaptureActivity_ViewBinding(final PhotoCaptureActivity target, View source) {
    this.target = target;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", QuaneviaProgressBar.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.finalPicture = Utils.findRequiredViewAsType(source, R.id.finalPicture, "field 'finalPicture'", FrameLayout.class);
    target.stickersView = Utils.findRequiredViewAsType(source, R.id.stickersView, "field 'stickersView'", RecyclerView.class);
    // Back is bound both as a field here and as clicked[1], so one view serves display and click.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Next has no activity field and is reachable only through this array.
    clicked = new View[] {
        Utils.findRequiredView(source, R.id.next, "method 'next'"),
        Utils.findRequiredView(source, R.id.back, "method 'back'")
    };
    // next() runs through a debounced listener that captures the final target.
    clicked[0].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
    // back() runs through its own debounced listener, on the same view the back field holds.
    clicked[1].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PhotoCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so a repeated unbind throws.
    this.target = null;

    target.progressBar = null;
    target.picture = null;
    target.finalPicture = null;
    target.stickersView = null;
    target.back = null;

    // Both listeners are removed before the array is released, so neither next nor back can reach
    // an unbound activity.
    for (View view : clicked) view.setOnClickListener(null);
    clicked = null;
  }
}
