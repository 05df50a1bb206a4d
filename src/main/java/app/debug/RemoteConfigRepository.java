/*
 * Exposes remote configuration as synchronous getters for flags, URLs, ads, banner, paywall and
 * onboarding settings, plus getConfig for the whole RemoteConfig; fetchConfig alone takes a
 * Continuation and returns an untyped Object.
 */
package app.debug;

import kotlin.coroutines.Continuation;

import fr.quanevia.common.domain.model.OnboardingConfiguration;
import fr.quanevia.common.domain.model.RemoteConfig;

import java.util.List;

public interface RemoteConfigRepository {

    public boolean isMaintenanceMode();

    public boolean isUpdateRequired();

    public String getStoreUrl();
    public String getAppVersion();

    public boolean isAdsEnabled();

    public RemoteConfig.AdsConfig getAdsConfig();

    public boolean isBannerEnabled();
    public boolean isOnboardingEnabled();
    public boolean isReferralEnabled();

    public RemoteConfig.PersistentBanner getPersistentBanner();

    public String getCurrentExperiment();

    /**
     * A raw List with no element type, so reading an element needs a cast.
     */
    public List getRegionCodes();
    public String getSupportEmail();
    public String getWelcomeMessage();

    public boolean isNewUser();

    public boolean isPaywallEnabled();
    /**
     * Five paywall slots share the RemoteConfig.PaywallConfig type, and isPaywallEnabled is a
     * separate boolean.
     */
    public RemoteConfig.PaywallConfig getPrimaryPaywall();
    public RemoteConfig.PaywallConfig getSecondaryPaywall();
    public RemoteConfig.PaywallConfig getPromoPaywall();
    public RemoteConfig.PaywallConfig getTrialPaywall();
    public RemoteConfig.PaywallConfig getFallbackPaywall();

    public OnboardingConfiguration getOnboardingConfiguration();

    public RemoteConfig getConfig();

    Object fetchConfig(Continuation continuation);
}
