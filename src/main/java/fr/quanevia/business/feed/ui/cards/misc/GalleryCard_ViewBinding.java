/*
 * Connects a GalleryCard's content picture field to its image view under the source. No click
 * handling is attached.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class GalleryCard_ViewBinding implements Unbinder {
  private GalleryCard target;

  public GalleryCard_ViewBinding(GalleryCard target, View source) {
    this.target = target;

    target.contentPicture = Utils.findRequiredViewAsType(source, R.id.contentPicture, "field 'contentPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryCard target = this.target;
    // Throws on a second unbind. Otherwise it clears the single field so the card no longer holds
    // the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentPicture = null;
  }
}
