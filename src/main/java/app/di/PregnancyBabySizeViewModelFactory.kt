package app.di

import app.session.UserSession
import babysize.PregnancyBabySizeViewModel
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

/** Builds the baby-size screen's view model (no factory for it is in the tree). */
internal object PregnancyBabySizeViewModelFactory : (KoinScope, ParametersHolder) -> PregnancyBabySizeViewModel {
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): PregnancyBabySizeViewModel =
        PregnancyBabySizeViewModel(scope.get(PregnancyWeekInfoUseCase::class, null, null), scope.get(UserSession::class, null, null))
}
