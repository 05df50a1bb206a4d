package app.di

import fr.quanevia.cymedor.presentation.features.move.CymeDorMoveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Explicit Koin factory để wire đủ
 * `(UserSession, CymeDorManager)` cho [CymeDorMoveViewModel].
 *
 * Pattern Koin viewModel: `(Scope, ParametersHolder) -> VM` —
 * `p1.get<T>()` resolve các peer Koin.
 */
object MoveViewModelFactory : (Scope, ParametersHolder) -> CymeDorMoveViewModel {
    /**
     * No Application is passed here; both dependencies come from the scope by type, and p2 is
     * ignored.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): CymeDorMoveViewModel = CymeDorMoveViewModel(
        userSession = p1.get(),
        cymeDorManager = p1.get(),
    )
}
