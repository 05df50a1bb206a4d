/*
 * Builds a FullCalendarViewModel from the FullCalendarUseCase, ImpressionTracker and UserSession
 * that the Koin scope resolves. Named arguments keep this wiring independent of the constructor's
 * parameter order.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.fullcalendar.FullCalendarViewModel
import app.session.UserSession
import tracking.ImpressionTracker
import calendardata.FullCalendarUseCase

internal object SyncViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = FullCalendarViewModel(
        fullCalendarUseCase = scope.get<FullCalendarUseCase>(),
        impressionTracker = scope.get<ImpressionTracker>(),
        userSession = scope.get<UserSession>()
    )
}
