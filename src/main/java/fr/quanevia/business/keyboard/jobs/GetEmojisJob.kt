/*
 * Downloads the signed-in user's emojis page by page, 100 per page starting at page 1, and saves
 * each page locally inside its own ActiveAndroid transaction. The job is persisted, needs network
 * and is marked single-instance under the "get-emojis" key. It returns at once when no session is
 * signed in, and stops at the first empty page.
 */
package fr.quanevia.business.keyboard.jobs

import com.activeandroid.ActiveAndroid
import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.request.PageCountRequest
import fr.quanevia.ws.backend.services.goodies.ApiGoodies

class GetEmojisJob : RetryIfNoInternetConnexionJob(createParams()) {

    override fun onRun() {
        if(!SessionUtils.isSignedIn())
            return
        val builder = PageCountRequest.Builder()
        builder.setPage(1)
        builder.setCount(100)
        val request = builder.build()
        // Fetch pages until the server returns an empty one
        while (true) {
            val emojis = ApiGoodies.getEmojis(request)
            if (emojis.emojis.isEmpty())
                return
            // Each page commits as one unit, so pages saved before a later request fails stay
            // saved.
            val transaction = ActiveAndroid.beginTransaction()
            try {
                for (emoji in emojis.emojis) {
                    emoji.save()
                }
                ActiveAndroid.setTransactionSuccessful(transaction)
            } finally {
                ActiveAndroid.endTransaction(transaction)
            }
            // The same request object is mutated, so the next loop pass asks for page 2, then 3,
            // and so on.
            request.incrementPage()
        }
    }


    companion object {

        private fun createParams(): Params {
            val params = Params(1)
            params.singleInstanceBy("get-emojis")
            params.persist()
            params.requireNetwork()
            return params
        }
    }
}
