/*
 * Loads the stickers of one pack through a StickersLoader keyed by the pack's id and passes them
 * to the presenter. refresh resets the loader before loading and sends results as refreshed
 * stickers. loadIfNeeded does not reset and returns when a load is already running, and it sends
 * results as loaded stickers. Both paths show the same error on failure.
 */
package app.stickers3

import fr.quanevia.business.stickers.packs.presentation.model.StickerPackUIModel
import fr.quanevia.models.Stickers
import stickerlist.StickerListItem.Item
import stickerloading.StickersLoader

class StickerPackLoader(
    private val presenter: StickerPackPresenter,
    stickerPack: StickerPackUIModel
) {

    private val loadState: StickersLoader = StickersLoader(stickerPack.id)

    /**
     * Keeps only each sticker's id and picture, in the same order as received.
     */
    private fun presentRefreshedStickers(stickers: Stickers) {
        presenter.showRefreshedStickers(
            stickers.stickers.map {
                Item(it.id, it.picture)
            }
        )
    }

    /**
     * The throwable is not passed on, so the presenter shows one generic error for every failure.
     */
    private fun onRefreshFailed(throwable: Throwable) {
        presenter.showError()
    }

    private fun presentLoadedStickers(stickers: Stickers) {
        presenter.showLoadedStickers(
            stickers.stickers.map {
                Item(it.id, it.picture)
            }
        )
    }

    private fun onLoadFailed(throwable: Throwable) {
        presenter.showError()
    }

    fun refresh(): Unit? {
        loadState.reset()
        loadState.load({ stickers ->
            presentRefreshedStickers(stickers)
        }, { e ->
            onRefreshFailed(e)
        })
        return Unit
    }

    fun loadIfNeeded(): Unit? {
        // Skipping while a load runs keeps a second load from being started on the same loader.
        if (loadState.isLoading) return Unit
        loadState.load({ stickers ->
            presentLoadedStickers(stickers)
        }, { e ->
            onLoadFailed(e)
        })
        // Every path returns a non-null Unit, including the early return.
        return Unit
    }
}
