package app.di

import app.onboarding2.OnboardingViewModel2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Explicit Koin factory cho [OnboardingViewModel2].
 *
 * Inject đủ 7 deps cho primary constructor:
 *  - Application (androidApplication)
 *  - BillingClientUseCase
 *  - OnboardingUseCase
 *  - UserSession
 *  - CymeDorManager
 *  - OnboardingDesignProvider
 *  - Analytics
 */
object TrackingViewModelFactory : (Scope, ParametersHolder) -> OnboardingViewModel2 {
    /**
     * Six dependencies resolve from the scope and Application from the Koin Android context; a
     * missing definition for any of them fails the whole construction. parameters is unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingViewModel2 =
        OnboardingViewModel2(
            application = scope.androidApplication(),
            billingClientUseCase = scope.get(),
            onboardingUseCase = scope.get(),
            userSession = scope.get(),
            cymeDorUseCase = scope.get(),
            onboardingDesignManager = scope.get(),
            analytics = scope.get(),
        )
}
