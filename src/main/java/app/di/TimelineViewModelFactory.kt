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
 * `p1.get<T>()` resolve các peer Koin.
 */
object TimelineViewModelFactory : (Scope, ParametersHolder) -> CymeDorTimelineViewModel {
    /**
     * Each p1.get() takes its type from the named constructor parameter it fills, so reordering
     * the userSession and cymeDorManager lines changes nothing. p2 stays unused.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): CymeDorTimelineViewModel = CymeDorTimelineViewModel(
        application = p1.androidApplication(),
        userLocaleInfo = p1.get(),
        cymeDorUseCase = p1.get(),
    )
}
