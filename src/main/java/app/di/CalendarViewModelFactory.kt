/*
 * Builds a CalendarViewModel from the caller's parameters plus the Application, CalendarUseCase
 * and UserSession taken from the Koin scope.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import fr.quanevia.tools.calendar.presentation.CalendarViewModel
import usecase.CalendarUseCase
import app.session.UserSession

internal object CalendarViewModelFactory {
    /**
     * params.get() selects a value by the type the constructor expects, so callers must supply one
     * of that type.
     */
    fun create(scope: Scope, params: ParametersHolder) = CalendarViewModel(
        params = params.get(),
        application = scope.androidApplication(),
        calendarUseCase = scope.get(CalendarUseCase::class),
        userSession = scope.get(UserSession::class)
    )
}
