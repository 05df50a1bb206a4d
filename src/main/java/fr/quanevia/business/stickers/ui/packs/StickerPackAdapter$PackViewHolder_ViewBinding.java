/*
 * Fills the holder's background image field from the inflated card view and clears it on unbind.
 * The lookup throws if the sticker_pack_image view is missing or is not an ImageView.
 */
package fr.quanevia.business.stickers.ui.packs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class StickerPackAdapter$PackViewHolder_ViewBinding implements Unbinder {
  private StickerPackAdapter.PackViewHolder target;

  public StickerPackAdapter$PackViewHolder_ViewBinding(StickerPackAdapter.PackViewHolder target, View source) {
    this.target = target;

    target.backgroundPicture = Utils.findRequiredViewAsType(source, R.id.sticker_pack_image, "field 'backgroundPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    StickerPackAdapter.PackViewHolder target = this.target;
    // Calling unbind twice throws, since the target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundPicture = null;
  }
}
