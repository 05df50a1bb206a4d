/*
 * Builds a ClubCreateViewModel on each invoke, with its club use case resolved from the scope by
 * type; nothing the caller supplies is read.
 */
package app.di

import fr.quanevia.club.presentation.create.ClubCreateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CreatePresenterFactory : ((Scope, ParametersHolder) -> ClubCreateViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ClubCreateViewModel {
    return ClubCreateViewModel(
      clubUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = CreatePresenterFactory()
  }
}
