package app.di

import Rm.b_2
import fr.quanevia.tools.ralrimex.presentation.survey.BabyNameSurveyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SurveyPresenterFactory : ((Scope, ParametersHolder) -> BabyNameSurveyViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BabyNameSurveyViewModel {
    // Same wiring as the other baby-name factories: context via b_2.a(scope), interactor resolved
    // from the scope by type.
    return BabyNameSurveyViewModel(
      context = b_2.a(scope),
      interactor = scope.get(),
    )
  }

  companion object {
    val INSTANCE = SurveyPresenterFactory()
  }
}
