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
 * Binds the views of PhotoCaptureActivity and wires its clicks.
 */
public final class PhotoCaptureActivity_ViewBinding implements Unbinder {
  private PhotoCaptureActivity target;

  private View view7f090072;

  private View view7f090248;

  @UiThread
  public PhotoCaptureActivity_ViewBinding(final PhotoCaptureActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", QuaneviaProgressBar.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.finalPicture = Utils.findRequiredViewAsType(source, R.id.finalPicture, "field 'finalPicture'", FrameLayout.class);
    target.stickersView = Utils.findRequiredViewAsType(source, R.id.stickersView, "field 'stickersView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view7f090248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PhotoCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.picture = null;
    target.finalPicture = null;
    target.stickersView = null;
    target.back = null;

    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
  }
}
