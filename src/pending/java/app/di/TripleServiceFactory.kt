/*
 * Builds a UserTopicsViewModel from the user session and the recommended-topics and user-topics
 * dependencies, all resolved from the scope by type; caller parameters go unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.topics.UserTopicsViewModel

internal class TripleServiceFactory : ((Scope, ParametersHolder) -> UserTopicsViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UserTopicsViewModel {
    return UserTopicsViewModel(
      userSession = scope.get(),
      recommendedTopics = scope.get(),
      userTopics = scope.get(),
    )
  }

  companion object {
    val INSTANCE = TripleServiceFactory()
  }
}
