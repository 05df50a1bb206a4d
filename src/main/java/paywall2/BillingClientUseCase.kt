/*
 * Wraps the Play Billing client to keep an in-memory cache of owned subscription purchases and of
 * product details for the product ids listed in the remote config offerings. syncBilling connects,
 * retrying if needed, and then loads purchases and product details, which launchPurchaseFlow and
 * filterProductDetails later read. Purchase results arrive later through the client's listener.
 * onPurchasesUpdated acknowledges each new purchase, and onAcknowledged adds it to the cache and
 * reports it on purchaseEvents, which also carries cancel and error outcomes. hasPremiumAccess
 * combines the user session, the cached purchases and a profile refresh.
 */
package paywall2

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import app.debug.ConfigRepository
import app.debug.RemoteConfigRepository
import crashreporting.CrashReporter
import fr.quanevia.analytics.trackers.StartTrialMonthly
import fr.quanevia.analytics.trackers.StartTrialWeekly
import fr.quanevia.analytics.trackers.StartTrialYearly
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.UrlScheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.session.UserSession
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingClientUseCase(
    application: Application,
    private val userSession: UserSession,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val configRepository: ConfigRepository,
) {
    /**
     * Routes every purchase result from the billing client into onPurchasesUpdated. It must be
     * declared before billingClient, because property initializers run top to bottom and the
     * builder receives it.
     */
    private val purchasesUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(
            billingResult,
            purchases
        )
    }

    /**
     * Conflated, so it holds only the newest unread event. trySend therefore never fails for lack
     * of room, and a slow collector sees only the latest outcome.
     */
    val purchaseEvents = Channel<PurchaseUpdate>(Channel.CONFLATED)

    private var billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(purchasesUpdateListener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Holds subscriptions in PURCHASED state from loadPurchases, plus any purchase acknowledged
     * since. An empty list means nothing owned to syncBilling and hasPremiumAccess.
     */
    private var purchases: List<Purchase> = emptyList()

    /**
     * Filled by loadProductDetails and empty until a sync succeeds. While it is empty,
     * launchPurchaseFlow returns false and filterProductDetails returns nothing.
     */
    private var productDetails: List<ProductDetails> = emptyList()

    /**
     * Suspends until the first connection callback and yields true only when setup reports the OK
     * response code.
     */
    private suspend fun connect() = suspendCoroutine<Boolean> { cont ->
        billingClient.startConnection(object : BillingClientStateListener {
            // The listener can fire again after resuming, for example a disconnect after a
            // successful setup. Resuming a continuation twice throws, so later callbacks are
            // ignored.
            private var resumed = false
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (resumed) return
                if (billingResult.responseCode == 0) {
                    cont.resume(true)
                } else {
                    CrashReporter.debug("Billing setup failed: ${billingResult.debugMessage}")
                    cont.resume(false)
                }
                resumed = true
            }

            override fun onBillingServiceDisconnected() {
                if (resumed) return
                cont.resume(false)
                resumed = true
            }
        })
    }

    private suspend fun loadProductDetails() {
        if (billingClient.isReady || connect()) {
            // Each offering maps to a list of ids, and flattening plus deduplicating gives one
            // query entry per id. For example, offerings {a:[w,m], b:[m]} become [w,m].
            val productIds = remoteConfigRepository.getConfig().offerings.values
                .flatten()
                .toSet().toList()
            val productList = productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType("subs").build()
            }
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build()
            // A failed query or a null list replaces any previously loaded details with an empty
            // list instead of keeping the old ones.
            productDetails = withContext(Dispatchers.IO) {
                val result = billingClient.queryProductDetails(queryProductDetailsParams)
                if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    result.productDetailsList
                } else {
                    CrashReporter.debug("Failed to fetch product details: ${result.billingResult.debugMessage}")
                    null
                }
            } ?: emptyList()
        }
    }

    /**
     * Returns silently when no connection can be made, leaving the cached purchases untouched.
     */
    private suspend fun loadPurchases() {
        if (billingClient.isReady || connect()) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build()
            purchases = withContext(Dispatchers.IO) {
                val result = billingClient.queryPurchasesAsync(queryPurchasesParams)
                if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Pending purchases are dropped, so only purchases in PURCHASED state count
                    // toward premium access.
                    result.purchasesList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                } else {
                    CrashReporter.debug("Failed to query purchases: ${result.billingResult.debugMessage}")
                    emptyList()
                }
            }
        }
    }

    fun isReady(): Boolean = billingClient.isReady

    /**
     * The result follows the order of the loaded details, not of productsIds. Ids whose details
     * were never loaded are simply absent.
     */
    fun filterProductDetails(productsIds: List<String>): List<ProductDetails> {
        return productDetails.filter {
            productsIds.contains(it.productId)
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Pending or already acknowledged purchases are skipped here, so they never reach
        // onAcknowledged or produce a success event.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val ackParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient.acknowledgePurchase(ackParams) { billingResult ->
                onAcknowledged(purchase, billingResult)
            }
        }
    }

    private fun onAcknowledged(purchase: Purchase, billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Appended instead of reloaded, so hasPremiumAccess sees the new subscription without
            // another query.
            purchases = purchases + purchase

            // Only the purchase's first product is matched. The success event is still sent, with
            // null details, when details were not loaded.
            val productDetails = productDetails.find { it.productId == purchase.products.first() }
            purchaseEvents.trySend(PurchaseUpdate.PurchaseSuccess(purchase, productDetails))
            productDetails?.subscriptionOfferDetails?.let { offers ->
                // A pricing phase that costs nothing is the free trial
                val freeTrial = offers.map {
                    it.pricingPhases.pricingPhaseList
                }.flatten()
                    .find { it.priceAmountMicros == 0L }
                freeTrial?.let {
                    when (freeTrial.billingPeriod) {
                        "P1W" -> StartTrialWeekly.INSTANCE
                        "P1M" -> StartTrialMonthly.INSTANCE
                        "P1Y" -> StartTrialYearly.INSTANCE
                        else -> null
                    }
                }
            }

        } else {
            CrashReporter.debug("Failed to acknowledge purchase: ${billingResult.debugMessage}")
        }
    }

    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // OK sends no event itself. The success event waits for the acknowledgement callback.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach {
                    acknowledgePurchase(it)
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                CrashReporter.debug("User canceled the purchase.")
                purchaseEvents.trySend(PurchaseUpdate.PurchaseCanceled())
            }

            else -> {
                CrashReporter.debug("Error during purchase: ${billingResult.debugMessage}")
                purchaseEvents.trySend(PurchaseUpdate.PurchaseError())
            }
        }
    }

    /**
     * Both conditions must hold. Without a secondary paywall in the remote config, the deeplink is
     * not treated as a subscription link even when its type matches.
     */
    fun isSubscriptionDeeplink(deeplink: String): Boolean {
        return UrlScheme(deeplink).type == 42 && remoteConfigRepository.getSecondaryPaywall() != null
    }

    suspend fun syncBilling() {
        if (billingClient.isReady) {
            // Already connected with purchases cached, so there is nothing to refresh.
            if (purchases.isNotEmpty()) return
        } else {
            var connected = false
            var retries = 0
            // Makes up to three attempts, as retries goes 0, 1, 2, and stops early on the first
            // success.
            while (retries < 3 && !connected) {
                connected = connect()
                retries++
            }
            if (!connected) return
        }
        // Purchases load first. Product details are queried next even when the purchase query
        // failed.
        loadPurchases()
        loadProductDetails()
    }

    /**
     * Reads only the cached product details, so syncBilling must have loaded them first or this
     * returns false.
     */
    suspend fun launchPurchaseFlow(activity: Activity, productId: String): Boolean {
        if (billingClient.isReady || connect()) {
            productDetails.find { it.productId == productId }?.let { productDetails ->
                var offerToken: String? = null
                productDetails.subscriptionOfferDetails?.let { offers ->
                    offerToken = offers.firstOrNull()?.offerToken
                }
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                offerToken?.let { productDetailsParams.setOfferToken(it) }
                // The same device id is passed as both the account id and the profile id.
                val androidId = AppInfo.getAndroidId(activity)
                val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    listOf(productDetailsParams.build())
                ).setObfuscatedAccountId(androidId).setObfuscatedProfileId(androidId).build()
                val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams)
                // True only means the billing screen was launched. The purchase outcome arrives
                // later on purchaseEvents.
                return responseCode.responseCode == BillingClient.BillingResponseCode.OK
            }
        }
        return false
    }

    fun hasPremiumAccess(): Boolean {
        val isPremium = userSession.user?.isPremium ?: false
        // Short-circuits in order, so the blocking profile refresh runs only when the session and
        // the cached purchases both report nothing. runBlocking holds the calling thread until it
        // returns, and a null result counts as no access.
        return isPremium || purchases.isNotEmpty() || runBlocking { configRepository.refreshProfile() } == true
    }
}
