/*
 * Builds a MenstruationCycleViewModel2 around the MenstruationCycleUseCase from the Koin scope.
 * NoteViewModelFactory gives MenstruationCycleViewModel the same dependency.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.menstruation.MenstruationCycleUseCase
import app.onboarding2.MenstruationCycleViewModel2

internal object ReminderViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = MenstruationCycleViewModel2(
        scope.get<MenstruationCycleUseCase>()
    )
}
