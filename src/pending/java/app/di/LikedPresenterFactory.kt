package app.di

import Rm.b_2
import fr.quanevia.tools.ralrimex.presentation.liked.RalriMexLikedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LikedPresenterFactory : ((Scope, ParametersHolder) -> RalriMexLikedViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RalriMexLikedViewModel {
    // context is obtained through b_2.a(scope) and the interactor through scope.get(); parameters
    // stay unused.
    return RalriMexLikedViewModel(
      context = b_2.a(scope),
      interactor = scope.get(),
    )
  }

  companion object {
    val INSTANCE = LikedPresenterFactory()
  }
}
