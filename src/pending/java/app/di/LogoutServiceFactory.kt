/*
 * Koin definition lambda for the ReportRepository binding: invoke resolves the default LogoutApi
 * from the given scope and wraps it in a new ContentReporter.
 */
package app.di

import app.reporting.ContentReporter
import app.reporting.api.LogoutApi
import app.reporting.domain.ReportRepository
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ContentReporter needs only LogoutApi and is exposed under the ReportRepository type.
 */
internal object LogoutServiceFactory : (Scope, ParametersHolder) -> ReportRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReportRepository {
        // Koin throws here when no unqualified LogoutApi binding exists.
        return ContentReporter(p1.get<LogoutApi>(Reflection.getOrCreateKotlinClass(LogoutApi::class.java), null, null))
    }
}
