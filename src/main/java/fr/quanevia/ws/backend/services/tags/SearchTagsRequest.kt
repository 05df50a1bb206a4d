/*
 * Searches tags from user-typed text. The constructor normalises the text once, and each call
 * cancels first, then fetches page 1 on a new thread and delivers on the main thread.
 */
package fr.quanevia.ws.backend.services.tags

import android.text.TextUtils
import fr.quanevia.models.Tags
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SearchTagsRequest(text: String): RxRequest<Tags>() {
    private var text: String
    /**
     * Results per request; 20 unless setCount changes it.
     */
    private var count = 20

    init {
        this.text = text

        // Example: "  #kotlin #dev " is trimmed to "#kotlin #dev", then loses every '#' to give
        // "kotlin dev". Trimming also drops control characters, since they compare at or below a
        // space.
        try {
            // Empty input is left as is. The query layer encodes the text.
            if (!TextUtils.isEmpty(this.text)) {
                // trim whitespaces
                this.text = this.text.trim { it <= ' ' }
                // remove #
                this.text = this.text.replace("#".toRegex(), "")
            }
        } catch (e: Exception) {
            // If normalising fails, text keeps whatever value it had reached, and construction
            // still completes.
            e.printStackTrace()
        }
    }

    /**
     * Takes effect only on the next call; no range is checked.
     */
    fun setCount(count: Int) {
        this.count = count
    }

    override fun call(action: Consumer<Tags>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        // Always asks for page 1, so the page counter increased below never changes this query.
        disposable = ApiTags.search(text, 1, count)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwableConsumer)
            .doOnNext { isRequesting = false; page++ }
            .subscribe(action, onError)
    }
}
