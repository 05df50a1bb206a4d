/*
 * Failures a paywall load reports in place of its data.
 */
package paywall2

sealed class PaywallError : Exception() {
    data object ConfigurationError : PaywallError()
    data object OfferingError : PaywallError()
}
