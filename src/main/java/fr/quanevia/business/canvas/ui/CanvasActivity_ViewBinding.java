/*
 * Finds the WebView at R.id.wv and stores it in the activity's wv field. Unbind clears that field
 * and throws if called twice.
 */
package fr.quanevia.business.canvas.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of CanvasActivity.
 */
public final class CanvasActivity_ViewBinding implements Unbinder {
  private CanvasActivity target;

  @UiThread
  public CanvasActivity_ViewBinding(CanvasActivity target, View source) {
    this.target = target;

    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CanvasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
  }
}
