package app.di

import app.debug.ItemSource
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

/** Builds the week-info use case over the week-info repository (no factory for it is in the tree). */
internal object PregnancyWeekInfoUseCaseFactory : (KoinScope, ParametersHolder) -> PregnancyWeekInfoUseCase {
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): PregnancyWeekInfoUseCase =
        PregnancyWeekInfoUseCase(scope.get(ItemSource::class, null, null))
}
