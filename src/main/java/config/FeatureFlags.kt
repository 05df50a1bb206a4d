package config

import app.debug.RemoteConfigRepository
import fr.quanevia.utils.AppPreferences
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

    /**
     * The country the backend answers for (the "Country-Code" header): the one saved from the
     * IP look-up at start, else the device's own.
     */
    @JvmStatic
    val countryCode: String
        get() = AppPreferences.countryCode ?: java.util.Locale.getDefault().country
}
