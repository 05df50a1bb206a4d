/*
 * Holds four persisted jobs that need network and report item interactions to the backend. Open
 * sends an open event for an Item. OpenGameClosing and OpenLiveChat send an open event by uuid
 * with a fixed type string, and Share reports a share. None of them posts an event or overrides
 * onCancel, so failures stay silent to the UI.
 */
package fr.quanevia.business.feed.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.services.items.ApiItems

/**
 * Serves only as a namespace for the nested job classes and has no members of its own.
 */
class ItemToolsJob {

    class Open(private val item: Item, private var from: String?) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {

        @Throws(Throwable::class)
        override fun onRun() {
            ApiItems.open(this.item, from)
        }

    }

    /**
     * Targets an item by uuid without needing an Item object, and tags the request with the fixed
     * type string "game_closing".
     */
    class OpenGameClosing(private val uuid: String, private var from: String?) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {

        @Throws(Throwable::class)
        override fun onRun() {
            ApiItems.open(uuid, "game_closing", from)
        }
    }

    /**
     * Same as OpenGameClosing but tagged "live_chat"; from may be null and is passed through
     * unchanged.
     */
    class OpenLiveChat(private val uuid: String, private var from: String?) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {

        @Throws(Throwable::class)
        override fun onRun() {
            ApiItems.open(uuid, "live_chat", from)
        }
    }

    class Share(private val item: Item) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {

        @Throws(Throwable::class)
        override fun onRun() {
            ApiItems.share(this.item)
        }


    }
}
