package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import fr.quanevia.tools.calendar.presentation.CalendarViewModel
import history.HistoryManager
import app.session.UserSession

internal object CalendarViewModelFactory {
    /**
     * calendarParams comes from the caller. androidApplication() needs Koin started with an
     * Android context.
     */
    fun create(scope: Scope, params: ParametersHolder) = CalendarViewModel(
        calendarParams = params.get(),
        application = scope.androidApplication(),
        historyManager = scope.get(HistoryManager::class),
        userSession = scope.get(UserSession::class)
    )
}
