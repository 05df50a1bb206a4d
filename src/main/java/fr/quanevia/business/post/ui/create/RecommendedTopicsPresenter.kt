/*
 * Turns post text into recommended-topic requests for CreatePostActivity. Each change of more than
 * seven words resets the WatchDog, whose triggered callback sends the latest text and shows the
 * returned topics on the activity. Shorter or null text, or disable, stops the WatchDog, cancels
 * any pending request and clears the shown topics. enable re-runs the last text through the same
 * check.
 */
package fr.quanevia.business.post.ui.create

import fr.quanevia.models.Topics
import fr.quanevia.utils.WatchDog
import fr.quanevia.ws.backend.services.topics.GetRecommendedTopicsRequest

import io.reactivex.functions.Consumer

class RecommendedTopicsPresenter(private val activity: CreatePostActivity) : WatchDog.WatchDogListener {

    private val watchDog = WatchDog(2, this)
    private var getRecommendedTopicsRequest: GetRecommendedTopicsRequest? = null
    private var text: String? = null
    private var enabled: Boolean = true

    fun textChanged(text: String?) {
        this.text = text

        // split counts parts, so "a b c d e f g h" gives 8 and passes, while a double space adds
        // an empty part.
        if (enabled && text != null && text.split(' ').size > 7) {
            watchDog.reset()
        } else {
            watchDog.stop()
            getRecommendedTopicsRequest?.cancel()
            activity.clearRecommendedTopics()
        }
    }

    override fun triggered() {
        if(getRecommendedTopicsRequest?.isRequesting==true)
            getRecommendedTopicsRequest?.cancel()

        getRecommendedTopicsRequest = GetRecommendedTopicsRequest(text!!)
        getRecommendedTopicsRequest!!.call(Consumer<Topics> {
            activity.displayRecommendedTopics(it.topics)
        }, Consumer {})
    }

    fun disable() {
        enabled = false
        watchDog.stop()
        getRecommendedTopicsRequest?.cancel()
        activity.clearRecommendedTopics()
    }

    fun enable() {
        enabled = true
        textChanged(text)
    }
}
