/*
 * Binds CalendarRepository to a CalendarRepositoryImpl built around the CalendarApiService held in
 * the Koin graph.
 */
package app.di

import calendardomain.CalendarRepository
import calendar2.CalendarRepositoryImpl
import calendarapi.CalendarApiService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

/**
 * The object holds no state, so one instance can serve as the definition, yet every invocation
 * still constructs a new repository.
 */
internal object CalendarRepositoryDefinition :
    Lambda<CalendarRepository>(2),
    (KoinScope, ParametersHolder) -> CalendarRepository {
    /**
     * CalendarRepositoryImpl gets the unqualified CalendarApiService; parameters given at resolution time
     * are not forwarded.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): CalendarRepository =
        CalendarRepositoryImpl(scope.get(CalendarApiService::class, null, null))
}
