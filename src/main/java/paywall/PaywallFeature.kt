package paywall

/** Where a paywall is shown; each has its own remote config ("front_paywall_*") except a deep link's, which carries it. */
enum class PaywallFeature {
    SETTINGS,
    ONBOARDING,
    PREMIUM_ARTICLE,
    NO_ADS,
    DEEPLINK,
}
