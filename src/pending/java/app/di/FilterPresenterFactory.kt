package app.di

import Rm.b_2
import fr.quanevia.tools.ralrimex.presentation.filter.RalriMexFilterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FilterPresenterFactory : ((Scope, ParametersHolder) -> RalriMexFilterViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RalriMexFilterViewModel {
    // Only context is needed, taken through b_2.a(scope); neither scope.get() nor caller
    // parameters are used.
    return RalriMexFilterViewModel(
      context = b_2.a(scope),
    )
  }

  companion object {
    val INSTANCE = FilterPresenterFactory()
  }
}
