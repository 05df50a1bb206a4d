/*
 * Builds a TopicSearchViewModel on each invoke from four dependencies resolved in the scope: user
 * session, topic search, topic recommendations and the user's topics. Anything the caller passes
 * is ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.topics.TopicSearchViewModel

internal class CompositeProviderFactory : ((Scope, ParametersHolder) -> TopicSearchViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): TopicSearchViewModel {
    return TopicSearchViewModel(
      userSession = scope.get(),
      searchTopics = scope.get(),
      recommendTopics = scope.get(),
      userTopics = scope.get(),
    )
  }

  companion object {
    val INSTANCE = CompositeProviderFactory()
  }
}
