package app.di

import fr.quanevia.cymedor.presentation.features.countdown.CountdownViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Explicit Koin factory để wire đủ `(UserSession, CymeDorManager)`
 * cho [CountdownViewModel].
 *
 * Pattern Koin viewModel: `(Scope, ParametersHolder) -> VM` —
 * `scope.get<T>()` resolve các peer Koin.
 */
object CountdownViewModelFactory : (Scope, ParametersHolder) -> CountdownViewModel {
    /**
     * Each dependency resolves by its parameter type, so argument order is free, and parameters
     * is never read.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CountdownViewModel = CountdownViewModel(
        userSession = scope.get(),
        cymeDorUseCase = scope.get(),
    )
}
