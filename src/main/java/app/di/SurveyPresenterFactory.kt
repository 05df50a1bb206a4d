package app.di

import org.koin.android.ext.koin.androidApplication
import fr.quanevia.tools.ralrimex.presentation.survey.BabyNameSurveyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SurveyPresenterFactory : ((Scope, ParametersHolder) -> BabyNameSurveyViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BabyNameSurveyViewModel {
    // Same wiring as the other baby-name factories: context via scope.androidContext(), interactor resolved
    // from the scope by type.
    return BabyNameSurveyViewModel(
      application = scope.androidApplication(),
      ralriMexUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = SurveyPresenterFactory()
  }
}
