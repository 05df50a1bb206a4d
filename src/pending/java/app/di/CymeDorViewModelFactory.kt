package app.di

import app.cymedor.CymeDorManager
import fr.quanevia.cymedor.presentation.cymedor.CymeDorViewModel
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.UserSession

/**
 * Koin definition that builds a [CymeDorViewModel] from the scope.
 */
internal object CymeDorViewModelFactory : (Scope, ParametersHolder) -> CymeDorViewModel {
    /**
     * Ignores params. Every argument is resolved from the scope.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): CymeDorViewModel =
        with(parametersOf) {
            // androidApplication() is the third argument and throws if Koin was started without an
            // Android context.
            CymeDorViewModel(
                get<TrueUserTrackingUseCase>(null, null),
                get<CymeDorManager>(null, null),
                androidApplication(),
                get<UserSession>(null, null)
            )
        }
}
