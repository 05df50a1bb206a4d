/*
 * Fetches stickers and hands them to the presenter as a list padded with one Sticker.Empty at each
 * end, or tells it to show an error.
 */
package app.stickers.ui

import app.stickers2.Sticker
import fr.quanevia.models.Stickers
import stickers.StickersFetcher

internal class StickerLoader(private val presenter: StickerPresenter) {

  private val loader = StickersFetcher()

  fun load() {
    // A call made while a fetch is running is dropped, not queued.
    if (loader.isLoading) return

    loader.fetch(::onStickersLoaded, ::onLoadError)
  }

  private fun onStickersLoaded(stickers: Stickers) {
    val items = mutableListOf<Sticker>().apply {
      this += stickers.stickers.map { sticker -> Sticker.Item(
        id = sticker.id,
        picture = sticker.picture
      ) }
      // Example: fetched A and B become Empty, A, B, Empty, and an empty fetch gives two Empty
      // entries.
      add(0, Sticker.Empty)
      add(Sticker.Empty)
    }

    presenter.showStickers(items)
  }

  private fun onLoadError(e: Throwable) {
    presenter.showError()
  }
}
