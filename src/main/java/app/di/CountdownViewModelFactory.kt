package app.di

import fr.quanevia.cymedor.presentation.features.countdown.CountdownViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Explicit Koin factory để wire đủ `(UserSession, CymeDorManager)`
 * cho [CountdownViewModel].
 *
 * Pattern Koin viewModel: `(Scope, ParametersHolder) -> VM` —
 * `p1.get<T>()` resolve các peer Koin.
 */
object CountdownViewModelFactory : (Scope, ParametersHolder) -> CountdownViewModel {
    /**
     * Each dependency resolves by its parameter type, so argument order is free, and p2 is never
     * read.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): CountdownViewModel = CountdownViewModel(
        userLocaleInfo = p1.get(),
        cymeDorUseCase = p1.get(),
    )
}
