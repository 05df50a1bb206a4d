package app.di

import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ReportRepositoryImpl
import repository.domain.ChatApi
import repository.source.ChatRepositorySource

/**
 * Returns repository.domain.ChatApi, distinct from the app.contentfeed.api.ChatApi consumed by
 * MediaStoreServiceFactory.
 */
internal object ChatStoreFactory : (Scope, ParametersHolder) -> ChatApi {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChatApi {
        return ReportRepositoryImpl(p1.get<ChatRepositorySource>(Reflection.getOrCreateKotlinClass(ChatRepositorySource::class.java), null, null))
    }
}
