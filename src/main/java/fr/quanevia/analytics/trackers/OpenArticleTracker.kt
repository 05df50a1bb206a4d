/*
 * Reports an article opening, storing the article id under the uuid key next to its source.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenArticleTracker(id: String, from: String, fromTap: String? = null, collection: String? = null) : Tracker(
    "open article",
    buildParams(id, from, fromTap, collection)
) {
    companion object {
        private fun buildParams(id: String, from: String, fromTap: String?, collection: String?): HashMap<String, Any> {
            val params = hashMapOf<String, Any>(
                "uuid" to id,
                "from" to from
            )
            // The from tap and collection keys appear only when non-null; both default to null in
            // the constructor.
            fromTap?.let { params["from tap"] = it }
            collection?.let { params["collection"] = it }
            return params
        }
    }
}
