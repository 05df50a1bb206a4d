package app.di

import telbedex.ui.TelbeDexViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new TelbeDexViewModel on each call, with its use case resolved from the scope.
 */
internal class ProviderWrapperFactory : ((Scope, ParametersHolder) -> TelbeDexViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): TelbeDexViewModel {
    return TelbeDexViewModel(
      telbeDexUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = ProviderWrapperFactory()
  }
}
