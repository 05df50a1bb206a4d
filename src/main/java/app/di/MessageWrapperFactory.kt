/*
 * Builds a FeedBrandViewModel from a params value the caller supplies and a use case resolved from
 * the scope by type, creating a new instance on each invoke.
 */
package app.di

import app.brand.FeedBrandViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MessageWrapperFactory : ((Scope, ParametersHolder) -> FeedBrandViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FeedBrandViewModel {
    return FeedBrandViewModel(
      params = parameters.get(),
      useCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = MessageWrapperFactory()
  }
}
