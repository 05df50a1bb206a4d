package app.di

import Rm.b_2
import fr.quanevia.tools.ralrimex.presentation.all.RalriMexAllViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AllPresenterFactory : ((Scope, ParametersHolder) -> RalriMexAllViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RalriMexAllViewModel {
    // context comes through b_2.a(scope) instead of scope.get(), while the interactor is resolved
    // by type.
    return RalriMexAllViewModel(
      context = b_2.a(scope),
      interactor = scope.get(),
    )
  }

  companion object {
    val INSTANCE = AllPresenterFactory()
  }
}
