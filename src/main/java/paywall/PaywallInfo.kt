/*
 * Holds what a paywall screen needs: its URL, billing products, offering, version and optional
 * selections.
 */
package paywall

import com.android.billingclient.api.ProductDetails

data class PaywallInfo(
    val paywallUrl: String,
    val selectedPackageIdentifier: String?,
    val products: List<ProductDetails>,
    val offeringId: String,
    val paywallVersion: String,
    val onboardingAnswers: String?
)
