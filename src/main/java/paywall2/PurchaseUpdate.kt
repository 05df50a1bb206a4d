/*
 * Purchase outcomes, each stamped with the time it was created, for consumers of timestamped
 * updates.
 */
package paywall2

import app.extensions.TimestampedUpdate
import com.android.billingclient.api.Purchase

sealed class PurchaseUpdate(updateDate: Long) : TimestampedUpdate(updateDate) {

    /**
     * The timestamp is not a constructor property here, so two successes with the same purchase
     * and product compare equal whatever their times.
     */
    data class PurchaseSuccess(
        val purchase: Purchase,
        val product: com.android.billingclient.api.ProductDetails?
    ) : PurchaseUpdate(System.currentTimeMillis())

    data class PurchaseError(
        override val updateDate: Long = System.currentTimeMillis()
    ) :
        PurchaseUpdate(updateDate)

    data class PurchaseCanceled(
        override val updateDate: Long = System.currentTimeMillis()
    ) :
        PurchaseUpdate(updateDate)
}
