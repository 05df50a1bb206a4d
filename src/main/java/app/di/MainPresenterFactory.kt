package app.di

import fr.quanevia.tools.ralrimex.presentation.main.RalriMexMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates RalriMexMainViewModel with the interactor looked up in the scope; caller parameters are
 * ignored.
 */
internal class MainPresenterFactory : ((Scope, ParametersHolder) -> RalriMexMainViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RalriMexMainViewModel {
    return RalriMexMainViewModel(
      ralriMexUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = MainPresenterFactory()
  }
}
