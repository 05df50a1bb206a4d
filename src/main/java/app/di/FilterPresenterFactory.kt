package app.di

import org.koin.android.ext.koin.androidApplication
import fr.quanevia.tools.ralrimex.presentation.filter.RalriMexFilterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FilterPresenterFactory : ((Scope, ParametersHolder) -> RalriMexFilterViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RalriMexFilterViewModel {
    // Only context is needed, taken through scope.androidContext(); neither scope.get() nor caller
    // parameters are used.
    return RalriMexFilterViewModel(
      application = scope.androidApplication(),
    )
  }

  companion object {
    val INSTANCE = FilterPresenterFactory()
  }
}
