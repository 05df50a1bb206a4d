package config

import app.debug.RemoteConfigRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Switches the app reads from the remote config (fetched at start by StartupInitializer).
 */
object FeatureFlags : KoinComponent {

    /**
     * The current onboarding (OnboardingActivity) is a series of steps that the remote config
     * sends; it is on when the fetched configuration has steps.
     */
    @JvmStatic
    fun isOnboardingV2Enabled(): Boolean =
        get<RemoteConfigRepository>().getOnboardingConfiguration()?.steps?.isNotEmpty() == true
}
