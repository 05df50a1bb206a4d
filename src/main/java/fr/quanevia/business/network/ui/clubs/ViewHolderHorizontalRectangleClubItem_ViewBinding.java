/*
 * Looks up seven child views of a horizontal rectangle club item in the source view and assigns
 * each to the holder's field of the same name. The views are the layout, card, picture, title,
 * members, publications and join. unbind nulls all seven fields and forgets the holder.
 */
package fr.quanevia.business.network.ui.clubs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ViewHolderHorizontalRectangleClubItem_ViewBinding implements Unbinder {
  private ViewHolderHorizontalRectangleClubItem target;

  public ViewHolderHorizontalRectangleClubItem_ViewBinding(ViewHolderHorizontalRectangleClubItem target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view has another
    // type, so the holder's view must contain all seven.
    target.layout = Utils.findRequiredViewAsType(source, 2131298228, "field 'layout'", LinearLayout.class);
    target.card = Utils.findRequiredViewAsType(source, 2131296947, "field 'card'", CardView.class);
    target.picture = Utils.findRequiredViewAsType(source, 2131296950, "field 'picture'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131296953, "field 'title'", TextView.class);
    target.members = Utils.findRequiredViewAsType(source, 2131296949, "field 'members'", TextView.class);
    target.publications = Utils.findRequiredViewAsType(source, 2131296951, "field 'publications'", TextView.class);
    target.join = Utils.findRequiredViewAsType(source, 2131296948, "field 'join'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderHorizontalRectangleClubItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared, so a repeated unbind hits the
    // null check above and throws.
    this.target = null;

    target.layout = null;
    target.card = null;
    target.picture = null;
    target.title = null;
    target.members = null;
    target.publications = null;
    target.join = null;
  }
}
