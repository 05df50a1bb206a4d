/*
 * Supplies ReportRepository as a ReportRepositoryImpl over ChatRepositorySource, resolved by type
 * with no qualifier. The description and post factories in this package request that same type.
 */
package app.di

import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ReportRepositoryImpl
import domain.ReportRepository
import repository.source.ChatRepositorySource

internal object ChatStoreFactory : (Scope, ParametersHolder) -> ReportRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReportRepository {
        return ReportRepositoryImpl(scope.get<ChatRepositorySource>(Reflection.getOrCreateKotlinClass(ChatRepositorySource::class.java), null, null))
    }
}
