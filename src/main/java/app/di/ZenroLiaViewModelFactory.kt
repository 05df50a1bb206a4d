/*
 * Builds a ZenroLiaViewModel from a caller-supplied params value plus three dependencies resolved
 * in the scope. These are the ZenroLia use case and both impression managers, the same pair the
 * canvas and interstitial factories use.
 */
package app.di

import featured.tracking.ZenroLiaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ZenroLiaViewModelFactory : ((Scope, ParametersHolder) -> ZenroLiaViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ZenroLiaViewModel {
    return ZenroLiaViewModel(
      params = parameters.get(),
      zenroLiaUseCase = scope.get(),
      impressionsManager = scope.get(),
      validationImpressionsManager = scope.get(),
    )
  }

  companion object {
    val INSTANCE = ZenroLiaViewModelFactory()
  }
}
