/*
 * Builds PregnancyInfoViewModel for Koin from a caller-supplied Params and four scope objects. The
 * Application and PregnancyWeekInfoUseCase are resolved before the params check, so those lookups
 * run even when the call then fails. The remote config and premium status use cases are resolved
 * afterwards.
 */
package app.di

import android.app.Application
import app.onboarding2.PregnancyInfoViewModel
import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import fr.quanevia.common.domain.usecase.PremiumStatusUseCase
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import org.koin.ext.getFullName

object UseCaseHolderFactory : Function2<KoinScope, ParametersHolder, PregnancyInfoViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): PregnancyInfoViewModel {
        val application: Application = scope.get(Application::class, null, null)
        val pregnancyWeekInfoUseCase: PregnancyWeekInfoUseCase = scope.get(PregnancyWeekInfoUseCase::class, null, null)
        // Params is matched by type among the passed values; if none is found,
        // DefinitionParameterException is thrown naming the full class.
        val pregnancyParams: PregnancyInfoViewModel.Params =
            params.getOrNull(PregnancyInfoViewModel.Params::class)
                ?: throw MissingDependencyException(
                    "No value found for type '${PregnancyInfoViewModel.Params::class.getFullName()}'",
                )
        val remoteConfigUseCase: RemoteConfigUseCase = scope.get(RemoteConfigUseCase::class, null, null)
        val premiumStatusUseCase: PremiumStatusUseCase = scope.get(PremiumStatusUseCase::class, null, null)
        // The constructor order is application, week info, remote config, premium status, then
        // params, which differs from the lookup order above.
        return PregnancyInfoViewModel(
            application,
            pregnancyWeekInfoUseCase,
            remoteConfigUseCase,
            premiumStatusUseCase,
            pregnancyParams,
        )
    }
}
