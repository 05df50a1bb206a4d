/*
 * Builds an EditPostViewModel on each invoke, resolving both the edit-post use case and the
 * application from the scope by their constructor parameter types; caller parameters go unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.post.EditPostViewModel

internal class ApplicationServiceFactory : ((Scope, ParametersHolder) -> EditPostViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): EditPostViewModel {
    return EditPostViewModel(
      editPostUseCase = scope.get(),
      application = scope.get(),
    )
  }

  companion object {
    val INSTANCE = ApplicationServiceFactory()
  }
}
