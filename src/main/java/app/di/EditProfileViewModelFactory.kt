/*
 * Builds an EditProfileViewModel on each invoke from four dependencies resolved from the scope by
 * type: the user, session, relative and user-picture dependencies. Caller parameters go unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.profile.edit.EditProfileViewModel

internal class EditProfileViewModelFactory : ((Scope, ParametersHolder) -> EditProfileViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): EditProfileViewModel {
    return EditProfileViewModel(
      userUseCase = scope.get(),
      userSession = scope.get(),
      relativeUseCase = scope.get(),
      userPictureUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = EditProfileViewModelFactory()
  }
}
