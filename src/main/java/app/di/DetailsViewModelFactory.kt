/*
 * Builds a PostDetailViewModel from ten dependencies resolved in the scope and a params value the
 * caller supplies. The dependencies cover post details, comments, session, reactions, follows,
 * deletion, user search, survey and two impression managers.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.post.PostDetailViewModel

internal class DetailsViewModelFactory : ((Scope, ParametersHolder) -> PostDetailViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PostDetailViewModel {
    // Each scope.get() resolves by the constructor parameter's type, so every one of these types
    // needs a definition in the scope or creation fails.
    return PostDetailViewModel(
      postDetailUseCase = scope.get(),
      commentsUseCase = scope.get(),
      userSession = scope.get(),
      reactionUseCase = scope.get(),
      followUseCase = scope.get(),
      deletePostUseCase = scope.get(),
      searchUserByUsernameUseCase = scope.get(),
      impressionsManager = scope.get(),
      validationImpressionsManager = scope.get(),
      surveyUseCase = scope.get(),
      params = parameters.get(),
    )
  }

  companion object {
    val INSTANCE = DetailsViewModelFactory()
  }
}
