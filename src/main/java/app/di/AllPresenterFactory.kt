package app.di

import org.koin.android.ext.koin.androidApplication
import fr.quanevia.tools.ralrimex.presentation.all.RalriMexAllViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AllPresenterFactory : ((Scope, ParametersHolder) -> RalriMexAllViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RalriMexAllViewModel {
    // context comes through scope.androidContext() instead of scope.get(), while the interactor is resolved
    // by type.
    return RalriMexAllViewModel(
      application = scope.androidApplication(),
      ralriMexUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = AllPresenterFactory()
  }
}
