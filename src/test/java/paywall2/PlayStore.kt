package paywall2

import android.app.Activity
import com.android.billingclient.api.*

/**
 * The store in tests: connected, sells one monthly subscription, and every purchase ends unpaid (cancelled);
 * the user owns only the test's own [owned] purchases.
 */
class PlayStore(private val listener: PurchasesUpdatedListener, private val owned: List<Purchase> = emptyList()) : BillingClient() {
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
    private val monthly = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        .newInstance("""{"productId":"premium_monthly","type":"subs","title":"Premium","name":"Premium","description":"",
            "subscriptionOfferDetails":[{"offerIdToken":"t","basePlanId":"monthly","offerTags":[],"pricingPhases":[
            {"priceAmountMicros":9990000,"priceCurrencyCode":"EUR","formattedPrice":"9,99 €","billingPeriod":"P1M","recurrenceMode":1}]}]}""")

    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun startConnection(l: BillingClientStateListener) = l.onBillingSetupFinished(result(0))
    override fun endConnection() {}
    override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) = l.onProductDetailsResponse(result(0), listOf(monthly))
    override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = l.onQueryPurchasesResponse(result(0), owned)
    override fun launchBillingFlow(a: Activity, p: BillingFlowParams): BillingResult {
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null)
        return result(0)
    }
    override fun isFeatureSupported(f: String) = result(0)
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = result(3)
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = result(3)
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = result(3)
    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) {}
    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) {}
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) {}
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) {}
    override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) {}
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) {}
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) {}
    override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) {}
    override fun queryPurchaseHistoryAsync(s: String, l: PurchaseHistoryResponseListener) {}
    override fun queryPurchasesAsync(s: String, l: PurchasesResponseListener) {}
    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) {}
}
