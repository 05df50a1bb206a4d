package app.di

import fr.quanevia.tools.ralrimex.presentation.random.RandomRalriMexViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates RandomRalriMexViewModel with the interactor resolved from the scope; parameters are
 * unused.
 */
internal class RandomPresenterFactory : ((Scope, ParametersHolder) -> RandomRalriMexViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RandomRalriMexViewModel {
    return RandomRalriMexViewModel(
      ralriMexUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = RandomPresenterFactory()
  }
}
