/*
 * Builds a RalriMexLikedViewModel from the Android application registered with Koin and the
 * RalriMex use case resolved by type, creating a new view model on each invoke.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import fr.quanevia.tools.ralrimex.presentation.liked.RalriMexLikedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LikedPresenterFactory : ((Scope, ParametersHolder) -> RalriMexLikedViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RalriMexLikedViewModel {
    // context is obtained through scope.androidContext() and the interactor through scope.get(); parameters
    // stay unused.
    return RalriMexLikedViewModel(
      application = scope.androidApplication(),
      ralriMexUseCase = scope.get(),
    )
  }

  companion object {
    /**
     * The factory has no fields, so this single shared instance can back every registration while
     * each invoke still returns a fresh view model.
     */
    val INSTANCE = LikedPresenterFactory()
  }
}
