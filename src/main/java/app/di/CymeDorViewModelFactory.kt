/*
 * Builds a MyBabyFeaturesViewModel for Koin entirely from scope definitions and the Android
 * application, and ignores any passed params.
 */
package app.di

import app.cymedor.CymeDorManager
import fr.quanevia.cymedor.presentation.cymedor.MyBabyFeaturesViewModel
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.UserSession

/**
 * Koin definition that builds a [MyBabyFeaturesViewModel] from the scope.
 */
internal object CymeDorViewModelFactory : (Scope, ParametersHolder) -> MyBabyFeaturesViewModel {
    /**
     * with(parametersOf) makes each bare get call resolve against the scope. No call uses a
     * qualifier, so only the unqualified definition of each type matches.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): MyBabyFeaturesViewModel =
        with(parametersOf) {
            MyBabyFeaturesViewModel(
                get<TrueUserTrackingUseCase>(null, null),
                get<CymeDorManager>(null, null),
                androidApplication(),
                get<UserSession>(null, null)
            )
        }
}
