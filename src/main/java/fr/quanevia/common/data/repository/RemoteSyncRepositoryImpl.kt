/*
 * Forwards a newsletter opt-in to the newsletter API in one call.
 */
package fr.quanevia.common.data.repository

import api2.NewsletterApi
import app.debug.NewsletterRepository

class RemoteSyncRepositoryImpl(
    private val syncService: NewsletterApi
) : NewsletterRepository {

    override suspend fun subscribe() {
        syncService.optInNewsletter()
    }
}
