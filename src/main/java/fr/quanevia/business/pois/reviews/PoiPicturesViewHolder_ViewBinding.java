/*
 * Looks up the holder's layout and pictures list in the item view by id and stores them on the
 * holder; unbind nulls them again. Each lookup fails at once if its id is missing from the layout
 * or holds another view type.
 */
package fr.quanevia.business.pois.reviews;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of PoiPicturesViewHolder.
 */
public final class PoiPicturesViewHolder_ViewBinding implements Unbinder {
  private PoiPicturesViewHolder target;

  @UiThread
  public PoiPicturesViewHolder_ViewBinding(PoiPicturesViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.pictures = Utils.findRequiredViewAsType(source, R.id.pictures, "field 'pictures'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PoiPicturesViewHolder target = this.target;
    // A binding unbinds once: a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.pictures = null;
  }
}
