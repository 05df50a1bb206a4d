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
     * missing definition for any of them fails the whole construction. p2 is unused.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): OnboardingViewModel2 =
        OnboardingViewModel2(
            application = p1.androidApplication(),
            billingClientUseCase = p1.get(),
            onboardingUseCase = p1.get(),
            userLocaleInfo = p1.get(),
            cymeDorUseCase = p1.get(),
            onboardingDesignManager = p1.get(),
            analytics = p1.get(),
        )
}
