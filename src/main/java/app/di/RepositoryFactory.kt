/*
 * Supplies NewsletterRepository as a RemoteSyncRepositoryImpl from the common data repository
 * package. It is constructed over the NewsletterApi resolved from the scope, and a new instance is
 * made on every invocation.
 */
package app.di

import api2.NewsletterApi
import app.debug.NewsletterRepository
import fr.quanevia.common.data.repository.RemoteSyncRepositoryImpl
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RepositoryFactory : (Scope, ParametersHolder) -> NewsletterRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewsletterRepository {
        return RemoteSyncRepositoryImpl(scope.get<NewsletterApi>(Reflection.getOrCreateKotlinClass(NewsletterApi::class.java), null, null))
    }
}
