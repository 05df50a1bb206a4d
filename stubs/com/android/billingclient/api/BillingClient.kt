// Stand-in for Google Play Billing (com.android.billingclient:billing and billing-ktx 7.x; Play Store billing can't be
// reached here, so the library is not in the build). Only the members paywall2.BillingClientUseCase calls.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting

/**
 * The store connects at once and answers unpaid: the member owns no purchase (only a test's own [ownedPurchases]),
 * each subscription asked for is on sale as a monthly plan at a placeholder price, and a purchase never goes
 * through (the billing flow ends as if the user backed out of it).
 */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        /**
         * Nothing is checked here: a missing listener or a skipped enablePendingPurchases still
         * builds, whereas Play Billing's build() throws for either.
         */
        fun build() = BillingClient(listener)
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        // The setup callback runs before startConnection returns, and onBillingServiceDisconnected
        // is never called; Play Billing answers setup asynchronously and can report a lost
        // connection.
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), params.productList.map { ProductDetails.onSale(it) })

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), ownedPurchases.filter { it.productType == params.productType })

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The listener hears the cancellation before launchBillingFlow returns, and the activity
        // and params are ignored; Play Billing shows its purchase screen and reports the outcome
        // later.
        listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "No purchase goes through the stand-in store"), null)
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))

    companion object {
        // The context goes unused here; Play Billing uses it to bind to the Play Store's billing
        // service.
        fun newBuilder(context: Context) = Builder()

        /** The member's purchases in the store: none, unless a test sets its own. */
        @VisibleForTesting
        @JvmStatic
        var ownedPurchases: List<Purchase> = emptyList()
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor() {
    class Builder internal constructor() {
        fun setPurchaseToken(purchaseToken: String) = this
        fun build() = AcknowledgePurchaseParams()
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor() {
    class ProductDetailsParams private constructor() {
        class Builder internal constructor() {
            fun setProductDetails(productDetails: ProductDetails) = this
            fun setOfferToken(offerToken: String) = this
            fun build() = ProductDetailsParams()
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = this
        fun setObfuscatedAccountId(id: String) = this
        fun setObfuscatedProfileId(id: String) = this
        fun build() = BillingFlowParams()
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

/** A subscription on sale: one offer, one pricing phase (a one-time product's price would be [oneTimePurchaseOfferDetails]). */
class ProductDetails(val productId: String, val productType: String, val title: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?) {
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? = null

    class OneTimePurchaseOfferDetails(val priceAmountMicros: Long, val priceCurrencyCode: String)
    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String, val billingPeriod: String)

    companion object {
        /** The product asked for, on sale monthly at the stand-in's placeholder price. */
        internal fun onSale(product: QueryProductDetailsParams.Product) = ProductDetails(
            product.productId, product.productType, product.productId,
            listOf(SubscriptionOfferDetails("offer-${product.productId}", PricingPhases(listOf(PricingPhase("9,99 €", 9_990_000, "EUR", "P1M")))))
        )
    }
}

/** A purchase the member owns (a test's own), bought and acknowledged. */
class Purchase(val products: List<String>, val purchaseToken: String, val productType: String = BillingClient.ProductType.SUBS) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    /**
     * Fixed for every purchase here; Play Billing reads state and acknowledgement from the store's
     * purchase data, so a purchase there can also be pending or unacknowledged.
     */
    val purchaseState = PurchaseState.PURCHASED
    val isAcknowledged = true
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

// billing-ktx: the suspending forms of the two queries.
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    kotlin.coroutines.suspendCoroutine { cont -> queryProductDetailsAsync(params) { result, list -> cont.resumeWith(Result.success(ProductDetailsResult(result, list))) } }

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    kotlin.coroutines.suspendCoroutine { cont -> queryPurchasesAsync(params) { result, list -> cont.resumeWith(Result.success(PurchasesResult(result, list))) } }
