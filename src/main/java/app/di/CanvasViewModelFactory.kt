/*
 * Builds a CanvasViewModel from one caller-supplied params value plus a canvas use case and two
 * impression managers looked up in the scope.
 */
package app.di

import canvas2.CanvasViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CanvasViewModelFactory : ((Scope, ParametersHolder) -> CanvasViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CanvasViewModel {
    // Whoever requests the view model must pass the params value. The other three arguments come
    // from the scope's definitions.
    return CanvasViewModel(
      params = parameters.get(),
      canvasUseCase = scope.get(),
      impressionsManager = scope.get(),
      validationImpressionsManager = scope.get(),
    )
  }

  companion object {
    val INSTANCE = CanvasViewModelFactory()
  }
}
