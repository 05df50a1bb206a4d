package viewmodels

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.RemoteConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import paywall2.BillingClientUseCase
import paywall2.PurchaseUpdate

/**
 * The onboarding's no-ads offer, shown by `GameplayAdsActivity`. The upgrade buys
 * the no-ads paywall's product (`front_paywall_no_ads`: its selected package, else its offering's first product).
 */
class AdsViewModel(
    private val billingClientUseCase: BillingClientUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
) : ViewModel() {

    sealed class Event {
        object Idle : Event()
        /** The purchase could not start or failed. */
        object Error : Event()
        /** The purchase was cancelled: the offer closes as its close button does. */
        object Reveal : Event()
        /** Bought. */
        object Finish : Event()
    }

    private val mutableState = MutableStateFlow<Event>(Event.Idle)
    val state: StateFlow<Event> = mutableState

    init {
        viewModelScope.launch {
            billingClientUseCase.purchaseEvents.receiveAsFlow().collect {
                mutableState.value = when (it) {
                    is PurchaseUpdate.PurchaseSuccess -> Event.Finish
                    is PurchaseUpdate.PurchaseCanceled -> Event.Reveal
                    else -> Event.Error
                }
            }
        }
    }

    fun onUpgradeRequested(activity: Activity) {
        val config = remoteConfigRepository.getConfig()
        val paywall = config.paywallNoAds
        val productId = paywall?.selectedPackageIdentifier ?: paywall?.let { config.offerings[it.offeringIdentifier]?.firstOrNull() }
        viewModelScope.launch {
            if (productId == null || !billingClientUseCase.launchPurchaseFlow(activity, productId)) mutableState.value = Event.Error
        }
    }

    fun clearEvent() {
        mutableState.value = Event.Idle
    }
}
