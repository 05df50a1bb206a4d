/*
 * Builds a DetailReactionViewModel from the reaction use case resolved in the scope and a params
 * value that the caller must supply when requesting the view model.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reaction.detail.DetailReactionViewModel

internal class ParamsServiceFactory : ((Scope, ParametersHolder) -> DetailReactionViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DetailReactionViewModel {
    return DetailReactionViewModel(
      reactionUseCase = scope.get(),
      params = parameters.get(),
    )
  }

  companion object {
    val INSTANCE = ParamsServiceFactory()
  }
}
