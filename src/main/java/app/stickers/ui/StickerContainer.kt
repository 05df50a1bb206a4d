/*
 * Places sticker views over a FrameLayout and keeps a list of the sticker items added. Each
 * sticker gets its own StickerView with this container as its listener, so a removal shrinks the
 * list, and its picture is loaded through loadWithCallbacks.
 */
package app.stickers.ui

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import app.extensions.loadWithCallbacks
import app.stickers2.Sticker
import fr.quanevia.views.stickerview.StickerView

internal class StickerContainer(
  private val activity: Activity,
  private val rootView: FrameLayout
) : StickerView.Listener {

  /**
   * Changed only by addSticker and onStickerRemoved; the views themselves live in rootView.
   */
  private val stickers = mutableListOf<Sticker.Item>()

  fun addSticker(sticker: Sticker.Item) {
    stickers += sticker
    val stickerView = StickerView(activity, sticker, this)
    stickerView.imageView.bindStickerImage(sticker)
    rootView.addView(stickerView)
  }

  fun hideAllControls() {
    // Checks direct children only, and views that are not StickerView are left as they are.
    for (i in 0 until rootView.childCount) {
      val view = rootView.getChildAt(i)

      if (view is StickerView) {
        view.setControlsVisibility(false)
      }
    }
  }

  // Tapping outside of the stickers hides their controls
  fun setUpRootClickListener() {
    rootView.setOnClickListener {
      hideAllControls()
    }
  }

  override fun onStickerRemoved(sticker: Sticker.Item) {
    // -= removes only the first equal item and does not touch any view.
    stickers -= sticker
  }

  private fun ImageView.bindStickerImage(sticker: Sticker.Item) {
    loadWithCallbacks(sticker.picture)
  }
}
