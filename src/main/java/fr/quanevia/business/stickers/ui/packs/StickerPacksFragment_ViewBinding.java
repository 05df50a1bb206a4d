/*
 * Binds the pack list fragment's toolbar, pack list and watermark view from the inflated layout,
 * and nulls all three fields on unbind. The toolbar and list lookups check the view type; the
 * watermark lookup only checks that the view exists.
 */
package fr.quanevia.business.stickers.ui.packs;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class StickerPacksFragment_ViewBinding implements Unbinder {
  private StickerPacksFragment target;

  public StickerPacksFragment_ViewBinding(StickerPacksFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar'", Toolbar.class);
    target.packs = Utils.findRequiredViewAsType(source, R.id.list_sticker_packs, "field 'packs'", RecyclerView.class);
    target.waterMarked = Utils.findRequiredView(source, R.id.watermark, "field 'waterMarked'");
  }

  @Override
  public void unbind() {
    StickerPacksFragment target = this.target;
    // A repeated unbind throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.packs = null;
    target.waterMarked = null;
  }
}
