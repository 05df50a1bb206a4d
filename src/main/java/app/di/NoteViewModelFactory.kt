/*
 * Builds a MenstruationCycleViewModel around the MenstruationCycleUseCase from the Koin scope.
 * ReminderViewModelFactory feeds the same use case type to MenstruationCycleViewModel2.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.menstruation.MenstruationCycleUseCase
import app.onboarding2.MenstruationCycleViewModel

internal object NoteViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = MenstruationCycleViewModel(
        scope.get<MenstruationCycleUseCase>()
    )
}
