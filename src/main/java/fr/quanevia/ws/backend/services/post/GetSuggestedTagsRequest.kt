package fr.quanevia.ws.backend.services.post

import android.text.TextUtils
import fr.quanevia.models.Tags
import fr.quanevia.ws.backend.RxRequest
import fr.quanevia.ws.backend.services.tags.ApiTags
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The query is sanitised once at construction, so every page request reuses the same text.
 */
class GetSuggestedTagsRequest(text: String) : RxRequest<Tags>() {

    private var text = ""

    init {
        try {
            if(!TextUtils.isEmpty(text)) {
                // Hash signs are removed, so "#baby food" becomes "baby food"; the query layer
                // encodes it.
                this.text = text.trim { it <= ' ' }.replace("#".toRegex(), "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun call(action: Consumer<Tags>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiTags.getTagsSuggestions(text, page, 100)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    isRequesting = false
                    // Each received page advances the page counter, so the next call fetches the
                    // following 100 suggestions.
                    page++
                }
                .subscribe(action, onError)
    }
}
