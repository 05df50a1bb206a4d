/*
 * Builds a ReminderViewModel from the reminder use case, which is resolved from the scope by type
 * on each invoke; caller parameters are never read.
 */
package app.di

import telbedex.ui.ReminderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ApiWrapperFactory : ((Scope, ParametersHolder) -> ReminderViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ReminderViewModel {
    return ReminderViewModel(
      reminderUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = ApiWrapperFactory()
  }
}
