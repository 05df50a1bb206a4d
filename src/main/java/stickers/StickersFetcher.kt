package stickers

import fr.quanevia.models.Stickers
import fr.quanevia.ws.backend.services.WSServiceGenerator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET

/**
 * Loads the selection of stickers offered on a photo. The answer (or the error) arrives on the main thread.
 */
class StickersFetcher {

    /** True from a fetch until its answer or error has arrived. */
    var isLoading = false
        private set

    fun fetch(onSuccess: (Stickers) -> Unit, onError: (Throwable) -> Unit) {
        isLoading = true
        WSServiceGenerator.createService(StickersService::class.java).stickerSelection()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { stickers -> isLoading = false; onSuccess(stickers) },
                { error -> isLoading = false; onError(error) },
            )
    }

    interface StickersService {
        @GET("stickers/selection")
        fun stickerSelection(): Observable<Stickers>
    }
}
