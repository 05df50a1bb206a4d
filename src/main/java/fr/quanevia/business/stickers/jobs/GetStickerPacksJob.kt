/*
 * Downloads every sticker pack, 100 per page, for a signed-in user and saves each one as a local
 * StickerPack row. The job's params make it persistent, network-bound and single-instance. Pages
 * are fetched until one comes back empty, and each page is written in its own database
 * transaction.
 */
package fr.quanevia.business.stickers.jobs

import com.activeandroid.ActiveAndroid
import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.StickerPack
import fr.quanevia.models.StickerPacks
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.request.PageCountRequest
import fr.quanevia.ws.backend.services.goodies.ApiGoodies

class GetStickerPacksJob : RetryIfNoInternetConnexionJob(createParams()) {
    companion object {
        private fun createParams(): Params {
            val params = Params(1)
            // A job with this id already queued stops a second one from being added.
            params.singleInstanceBy("get-sticker-packs")
            params.persist()
            params.requireNetwork()

            return params
        }
    }

    override fun onRun() {
        if (!SessionUtils.isSignedIn()) {
            return
        }

        val request = PageCountRequest.Builder()
                .setPage(1)
                .setCount(100)
                .build()

        // The loop ends only on an empty page: with 230 packs, pages 1 to 3 save 100, 100 and 30
        // rows, and page 4 must be empty.
        do {
            val stickerPacks: StickerPacks = ApiGoodies.getStickerPacks(request)
            if (stickerPacks.packs.isEmpty()) {
                break
            }

            val transaction = ActiveAndroid.beginTransaction()
            try {
                stickerPacks.packs.forEach{
                    // The answer holds the packs' data models; the table keeps StickerPack rows.
                    StickerPack().apply {
                        id = it.id; label = it.label; title = it.title; type = it.type; pictogram = it.pictogram
                        picture = it.picture; description = it.description; share = it.share
                        backgroundUrl = it.backgroundUrl; isLocked = it.isLocked
                    }.save()
                }
                ActiveAndroid.setTransactionSuccessful(transaction)
            } finally {
                // endTransaction runs even if a save throws; that page's rows are then not
                // committed, while earlier pages stay saved.
                ActiveAndroid.endTransaction(transaction)
            }

            request.incrementPage()
        } while (true)
    }
}
