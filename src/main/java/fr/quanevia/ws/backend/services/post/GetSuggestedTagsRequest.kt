package fr.quanevia.ws.backend.services.post

import android.text.TextUtils
import fr.quanevia.models.Tags
import fr.quanevia.ws.backend.RxRequest
import fr.quanevia.ws.backend.services.tags.ApiTags
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import kotlin.text.Charsets

/**
 * The query is sanitised once at construction, so every page request reuses the same encoded text.
 */
class GetSuggestedTagsRequest(text: String) : RxRequest<Tags>() {

    private var text = ""

    init {
        try {
            if(!TextUtils.isEmpty(text)) {
                // Hash signs are removed and the text is URL-encoded, so "#baby food" becomes
                // "baby+food".
                this.text = URLEncoder.encode(text.trim { it <= ' ' }.replace("#".toRegex(), ""), Charsets.UTF_8.name())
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
