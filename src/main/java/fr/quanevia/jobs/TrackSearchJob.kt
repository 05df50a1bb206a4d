package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.ws.backend.services.search.ApiSearch

/**
 * Job used to track user's search in network

 * @param search Search term used.
 */
class TrackSearchJob(private val search: String) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist()) {

    /**
     * Persisted and retried when offline, so searches made without network are still sent later.
     */
    @Throws(Throwable::class)
    override fun onRun() {
        ApiSearch.saveSearch(search)
    }
}
