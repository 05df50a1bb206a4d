/*
 * Fills the card, icon and text fields of ViewHolderSearchLocalItem from the source view; there
 * are no listeners to wire. unbind nulls the three fields again, and it throws if called a second
 * time.
 */
package fr.quanevia.business.search.ui.main.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of ViewHolderSearchLocalItem.
 */
public final class ViewHolderSearchLocalItem_ViewBinding implements Unbinder {
  private ViewHolderSearchLocalItem target;

  @UiThread
  public ViewHolderSearchLocalItem_ViewBinding(ViewHolderSearchLocalItem target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ViewHolderSearchLocalItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.icon = null;
    target.text = null;
  }
}
