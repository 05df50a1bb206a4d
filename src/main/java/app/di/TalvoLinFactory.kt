/*
 * Koin definition for TalvoLinViewModel that ignores the passed parameters, pairing the
 * Application from androidApplication() with TalvoLinUseCase resolved from the scope.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope as KoinScope
import app.talvolin.TalvoLinUseCase
import app.talvolin.viewmodel.TalvoLinViewModel
import org.koin.core.parameter.ParametersHolder

object TalvoLinFactory : Function2<KoinScope, ParametersHolder, TalvoLinViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): TalvoLinViewModel = TalvoLinViewModel(
        scope.androidApplication(),
        scope.get(TalvoLinUseCase::class, null, null),
    )
}
