/*
 * Keeps the stickers placed over a FrameLayout in a list, with one StickerImageView added to the
 * layout for each. The presenter is passed to every view as its removal listener, so the list
 * shrinks when a view reports a removal. init must be called before taps on the root hide the
 * controls of every sticker view.
 */
package fr.quanevia.business.stickers.ui.stickers

import android.app.Activity
import android.widget.FrameLayout

import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Sticker
import fr.quanevia.views.stickerview.StickerImageView

class StickersOnScreenPresenter (private val activity: Activity, private val rootView: FrameLayout): StickerImageView.StickerRemoveListener {

    /**
     * Insertion order is kept, so getFirstStickerName returns the earliest sticker not yet
     * removed.
     */
    val addedStickers: MutableList<Sticker> = ArrayList()

    fun init() {
        rootView.setOnClickListener { endEditing() }
    }

    fun addSticker(sticker: Sticker) {
        addedStickers.add(sticker)
        val view = StickerImageView(activity, sticker, this)
        loadSticker(sticker, view)
        rootView.addView(view)
    }

    override fun onStickerRemoved(sticker: Sticker) {
        addedStickers.remove(sticker)
    }

    private fun loadSticker(sticker: Sticker, view: StickerImageView) {
        IVUtils.load(view.imageView, sticker.picture)
    }

    /**
     * Only children that are StickerImageView are changed; any other child of rootView is skipped.
     */
    fun endEditing() {
        (0 until rootView.childCount)
                .map { rootView.getChildAt(it) }
                .filterIsInstance<StickerImageView>()
                .forEach { it.setControlsVisibility(false) }
    }

    fun getAddedStickerByNames(): ArrayList<String> {
        val ret = ArrayList<String>()
        addedStickers.forEach { sticker: Sticker -> ret.add(sticker.name) }
        return ret
    }

    fun getFirstStickerName(): String? {
        return if (addedStickers.size > 0) addedStickers[0].name else null
    }

}
