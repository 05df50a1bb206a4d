package listener

/** The host of a paywall learns how it ended: subscribed, or closed without a purchase. */
interface PaywallListener {
    fun onPaywallSuccess()
    fun onPaywallCancelled()
}
