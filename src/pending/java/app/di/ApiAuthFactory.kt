/*
 * Builds a ReportModelUseCase for Koin from the scope's default ReportRepository, supplied as its
 * reportRepository.
 */
package app.di

import app.modelreport.ReportModelUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import report.ReportRepository

/**
 * Stateless definition object. The ParametersHolder is never read, and lookup failures propagate
 * to the caller.
 */
internal object ApiAuthFactory : Lambda<ReportModelUseCase>(2), Function2<Scope, ParametersHolder, ReportModelUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ReportModelUseCase =
        ReportModelUseCase(reportRepository = scope.get(
            ReportRepository::class, null, null
        ))
}
