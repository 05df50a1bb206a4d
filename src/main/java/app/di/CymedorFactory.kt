/*
 * Builds the CymeDorViewModel for Koin from one caller-supplied CymeDorViewModelParams and six
 * objects taken from the scope. Lookups run in the order written, so the first missing definition
 * raises its Koin error and the later ones are never tried. The locals are then passed by
 * position, in an order that differs from the lookup order and must match the constructor.
 */
package app.di

import android.app.Application
import app.cymedor.CymeDorManager
import app.session.UserSession
import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel
import fr.quanevia.common.domain.usecase.FileUseCase
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.ext.getFullName

@Suppress("UNCHECKED_CAST")
object CymedorFactory : Function2<KoinScope, ParametersHolder, CymeDorViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): CymeDorViewModel {
        // The tracking use case is resolved before the params check. That lookup runs even when
        // the call then fails for a missing CymeDorViewModelParams.
        val trackingUseCase: TrueUserTrackingUseCase = scope.get(TrueUserTrackingUseCase::class, null, null)
        // Found by type among the values the caller passed; if it is absent, a
        // DefinitionParameterException naming the full class is thrown.
        val cymeDorParams: CymeDorViewModel.CymeDorViewModelParams =
            params.getOrNull(CymeDorViewModel.CymeDorViewModelParams::class)
                ?: throw MissingDependencyException(
                    "No value found for type '${CymeDorViewModel.CymeDorViewModelParams::class.getFullName()}'",
                )
        val cymeDorManager: CymeDorManager = scope.get(CymeDorManager::class, null, null)
        val fileUseCase: FileUseCase = scope.get(FileUseCase::class, null, null)
        // The Application comes from androidApplication(), the context given to Koin at startup,
        // while the other dependencies use plain typed lookups with no qualifier.
        val application: Application = scope.androidApplication()
        val pregnancyWeekInfoUseCase: PregnancyWeekInfoUseCase = scope.get(PregnancyWeekInfoUseCase::class, null, null)
        val userSession: UserSession = scope.get(UserSession::class, null, null)
        return CymeDorViewModel(
            cymeDorParams,
            trackingUseCase,
            cymeDorManager,
            fileUseCase,
            application,
            pregnancyWeekInfoUseCase,
            userSession,
        )
    }
}
