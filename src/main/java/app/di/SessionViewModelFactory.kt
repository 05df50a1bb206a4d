/*
 * Builds a ReminderViewModel by filling its reminderUseCase argument with the ReminderScheduler
 * from the Koin scope. It also needs a ReminderViewModel.Params value supplied by the caller.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.reminder.ReminderScheduler
import reminder3.ReminderViewModel

internal object SessionViewModelFactory {

    fun create(scope: Scope, params: ParametersHolder) = ReminderViewModel(
        reminderUseCase = scope.get(ReminderScheduler::class),
        params = params.get<ReminderViewModel.Params>()
    )
}
