package app.di

import fr.quanevia.cymedor.presentation.features.timeline.CymeDorTimelineViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Explicit Koin factory để wire đủ
 * `(Application, UserSession, CymeDorManager)` cho [CymeDorTimelineViewModel].
 *
 * Pattern Koin viewModel: `(Scope, ParametersHolder) -> VM` —
 * `androidApplication()` extract Application từ Android context,
 * `scope.get<T>()` resolve các peer Koin.
 */
object TimelineViewModelFactory : (Scope, ParametersHolder) -> CymeDorTimelineViewModel {
    /**
     * Each scope.get() takes its type from the named constructor parameter it fills, so reordering
     * the userSession and cymeDorUseCase lines changes nothing. parameters stays unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CymeDorTimelineViewModel = CymeDorTimelineViewModel(
        application = scope.androidApplication(),
        userSession = scope.get(),
        cymeDorUseCase = scope.get(),
    )
}
