/*
 * Builds the "article - vote" event, sending the article id under the "uuid" key along with the
 * vote value.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class ArticleVoteTracker(
    articleId: String,
    vote: String
) : Tracker("article - vote", params = hashMapOf("uuid" to articleId,
                                                     "vote value" to vote))
