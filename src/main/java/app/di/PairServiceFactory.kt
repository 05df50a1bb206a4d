/*
 * Builds a TopicPickerViewModel with the recommended-topics and user-topics use cases resolved
 * from the scope by type. Caller parameters are not read, and each invoke yields a new instance.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.topics.TopicPickerViewModel

internal class PairServiceFactory : ((Scope, ParametersHolder) -> TopicPickerViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): TopicPickerViewModel {
    return TopicPickerViewModel(
      recommendedTopicsUseCase = scope.get(),
      userTopicUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = PairServiceFactory()
  }
}
