package paywall2

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Builds the Play Billing client of [BillingClientUseCase]. Only a test replaces [create] (to stand
 * for the Play Store, which a test can't reach); the app always uses Play Billing.
 */
object BillingClientFactory {
    @VisibleForTesting
    var create: (Application, PurchasesUpdatedListener) -> BillingClient = { application, listener ->
        BillingClient.newBuilder(application)
            .setListener(listener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }
}
