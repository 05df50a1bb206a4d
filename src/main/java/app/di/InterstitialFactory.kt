/*
 * Builds an InterstitialViewModel from two impression managers resolved in the scope and an
 * interstitial params value that the caller must pass when requesting it.
 */
package app.di

import fr.quanevia.interstitial.InterstitialViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InterstitialFactory : ((Scope, ParametersHolder) -> InterstitialViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): InterstitialViewModel {
    return InterstitialViewModel(
      impressionsManager = scope.get(),
      validationImpressionsManager = scope.get(),
      interstitialViewModelParams = parameters.get(),
    )
  }

  companion object {
    val INSTANCE = InterstitialFactory()
  }
}
