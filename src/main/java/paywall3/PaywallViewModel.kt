/*
 * Drives a paywall screen. It observes the paywall offering for the given source and combines it
 * with the signed-in user and their relatives into a query-string URL, which it publishes on
 * urlStateFlow; screen progress is reported on stateFlow. Two coroutines started in init run on
 * the IO dispatcher: one reacts to offering loads, the other to purchase events from the billing
 * use case, and both write to the shared state flow. The offering field is shared by them and by
 * the tracking methods, which do nothing until an offering has arrived.
 */
package paywall3

import account.UserRelativesUseCase
import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.UserSession
import crashreporting.CrashReporter
import fr.quanevia.analytics.trackers.PayPaywallTracker
import fr.quanevia.analytics.trackers.PaywallLoadedTracker
import fr.quanevia.analytics.trackers.PresentPaywallTracker
import fr.quanevia.analytics.trackers.TapDisplayOfferPaywallTracker
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Relative
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywall.PaywallInfo
import paywall.PaywallSource
import paywall2.BillingClientUseCase
import paywall2.PaywallError
import paywall2.PaywallRepository
import paywall2.PurchaseUpdate
import java.util.Locale

class PaywallViewModel(
    private val params: PaywallParams,
    private val paywallUseCase: PaywallRepository,
    private val billingClientUseCase: BillingClientUseCase,
    private val userSession: UserSession
) : ViewModel() {

    /**
     * Carries the source used to query the paywall, plus the from and paywallContext strings that
     * are passed unchanged into each analytics tracker built here.
     */
    data class PaywallParams(
        val params: PaywallSource,
        val from: String,
        val paywallContext: String
    ) {
        override fun toString(): String {
            return "Params(params=$params, from=$from, paywallContext=$paywallContext)"
        }
    }

    /**
     * Numeric codes written as package_N_type. periodToValue can produce only WEEKLY through
     * ANNUAL or UNKNOWN, never CUSTOM or LIFETIME.
     */
    private enum class SubscriptionPeriod(val value: Int) {
        UNKNOWN(-2),
        CUSTOM(-1),
        LIFETIME(0),
        ANNUAL(1),
        SIX_MONTH(2),
        THREE_MONTH(3),
        TWO_MONTH(4),
        MONTHLY(5),
        WEEKLY(6);

        companion object {
            /**
             * Only the exact strings listed match, so P1Y gives "1", while null or a form such as
             * P12M or P2W gives UNKNOWN's "-2".
             */
            fun periodToValue(period: String?): String {
                return when (period) {
                    "P1W" -> WEEKLY
                    "P1M" -> MONTHLY
                    "P2M" -> TWO_MONTH
                    "P3M" -> THREE_MONTH
                    "P6M" -> SIX_MONTH
                    "P1Y" -> ANNUAL
                    else -> UNKNOWN
                }.value.toString()
            }
        }
    }

    /**
     * Holds the last built paywall URL, which stays null until the first offering with data is
     * received.
     */
    data class UrlState(val url: String?) {
        fun withUrl(url: String?): UrlState {
            return copy(url = url)
        }

        override fun toString(): String {
            return "State(url=$url)"
        }
    }

    /**
     * Screen states emitted on stateFlow. LoadError's flag is true only when the failure's
     * throwable is a PaywallError.OfferingError.
     */
    sealed class PaywallState {
            object Subscribed : PaywallState()
            object PurchaseCancelled : PaywallState()
            object PurchaseFailed : PaywallState()
            object Purchasing : PaywallState()
            object Loading : PaywallState()
            object Dismissed : PaywallState()
            data class LoadError(val isOfferingError: Boolean) : PaywallState()
        }

    /**
     * Latest offering received from observePaywall. It is written by the collector in init and
     * read by buildPaywallUrl, the purchase collector and the tracking methods, each of which
     * skips its offering-dependent work while this is null.
     */
    private var offering: PaywallInfo? = null

    /**
     * Starts in Loading so the screen shows progress until the first offering result, purchase
     * event or user action changes it.
     */
    private val state = MutableStateFlow<PaywallState>(PaywallState.Loading)
    val stateFlow: Flow<PaywallState> = state

    private val urlState = MutableStateFlow(UrlState(null))
    val urlStateFlow: StateFlow<UrlState> = urlState

    init {

        // Collects every emission of the paywall observation, so each later success replaces
        // offering and rebuilds the URL.
        viewModelScope.launch(Dispatchers.IO) {


            paywallUseCase.observePaywall(params.params).collect{ paywallOfferingResource->

                when (paywallOfferingResource) {
                    is Resource.Success -> {
                        offering = paywallOfferingResource.data

                        // A success without data is treated as a non-offering load error;
                        // returning from the lambda only skips this emission, and the collector
                        // keeps waiting for the next one.
                        if(offering == null) {
                            state.value = PaywallState.LoadError(false)
                            return@collect
                        } else {

                            offering?.let { offering ->
                                val paywallAppearedTracker = PresentPaywallTracker(
                                    params.from,
                                    params.paywallContext,
                                    offering.offeringId,
                                    offering.paywallVersion
                                )
                            }

                            // Runs only after offering is set, because the URL needs its version,
                            // products, onboarding answers and base address.
                            buildPaywallUrl()
                        }
                    }
                    is Resource.Progress -> Unit
                    is Resource.Failure -> {

                        // A failure changes only the state; the previous offering and URL are left
                        // as they were.
                        state.value = PaywallState.LoadError(paywallOfferingResource.throwable is PaywallError.OfferingError)


                    }
                }




            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // receiveAsFlow hands each channel element to a single collector, so a purchase event
            // is handled once and is not replayed later.
            billingClientUseCase.purchaseEvents.receiveAsFlow().collect { purchaseStatus ->

                when(purchaseStatus){
                    is PurchaseUpdate.PurchaseSuccess -> {


                        // The first product id of the purchase, or null if it lists none, is used
                        // for both product fields of the tracker; the debug log runs in either
                        // case.
                        purchaseStatus.purchase.products.firstOrNull().let {
                            CrashReporter.debug("Purchase Success")
                            // The price paid is derived from the one-time offer's micros divided
                            // by 1,000,000, so 4_990_000 becomes 4.99. Without one-time offer
                            // details it falls back to 0 with an empty currency.
                            offering?.let{ offering->

                                val pricePaid = (purchaseStatus.product?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) /1000000f

                                val currency = purchaseStatus.product?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""

                                val purchaseTracker = PayPaywallTracker(
                                    params.from,
                                    params.paywallContext,
                                    "subscription",
                                    offering.offeringId,
                                    it,
                                    it,
                                    offering.paywallVersion,
                                    pricePaid,
                                    currency
                                )
                            }
                        }
                        // Subscribed is set whether or not an offering was loaded; only the
                        // tracking depends on it.
                        state.value = PaywallState.Subscribed
                    }
                    is PurchaseUpdate.PurchaseCanceled -> {
                        CrashReporter.debug("Purchase Cancel")
                        state.value = PaywallState.PurchaseCancelled
                    }

                    is PurchaseUpdate.PurchaseError -> {

                        CrashReporter.debug("Purchase Fail")

                        state.value = PaywallState.PurchaseFailed
                    }
                }
            }
        }
    }

    /**
     * Splits a period string into a unit name and a count, so P3M gives (MONTH, 3) and P1W gives
     * (WEEK, 1). find takes the first match anywhere in the string, and input with no match yields
     * (UNKNOWN, 0).
     */
    private fun parseBillingPeriod(period: String): Pair<String, Int> {
        val regex = "P(\\d+)([YMWD])".toRegex()
        val matchResult = regex.find(period) ?: return Pair("UNKNOWN", 0)

        val (value, unitString) = matchResult.destructured
        val quantity = value.toInt()

        val unit = when (unitString) {
            "Y" -> "YEAR"
            "W" -> "WEEK"
            "M" -> "MONTH"
            "D" -> "DAY"
            else -> "UNKNOWN"
        }

        return Pair(unit, quantity)
    }

    /**
     * Returns the value of the first pregnancy stage whose period matches, or null. A missing
     * period is reported to the crash reporter, but URL building continues without that parameter.
     */
    private fun getPregnancyValue(stage: List<MaternityStageEntity>, period: MaternityStagePregnancyEntity.PregnancyPeriod): Int? {

        val value = stage
            .find { it is MaternityStagePregnancyEntity && it.period == period }
            ?.let { it.value }

        if (value == null)
            CrashReporter.recordException(
                Exception("maternity stage period not found : " + period.name)
            )

        return value as Int?
    }

    /**
     * Fetches the user and relatives synchronously on the calling coroutine's thread and appends
     * one query parameter for each fact. It then prefixes the result with the offering's
     * paywallUrl and publishes it.
     */
    private fun buildPaywallUrl() {
        val user = userSession.user
        // A new KoinHolder is created on each call, and it resolves the relatives use case from
        // Koin.
        val relativesResponse = KoinHolder().getRelativesService().getRelatives()

        // A missing relatives response counts as zero children and no pregnancy.
        val childrenCount = relativesResponse?.relatives?.count { it.kind == Relative.KIND_CHILD } ?: 0

        // Only the first unborn relative supplies the day, week and trimester parameters.
        val unborn = relativesResponse?.relatives?.firstOrNull { it.isUnborn() }


        val hasPregnancy = relativesResponse?.relatives?.any { it.isUnborn() } == true

        // A Uri.Builder with no scheme or path builds only the query part, which is then appended
        // directly to the paywall URL string.
        val uri = Uri.Builder()
                .appendQueryParameter("user_uuid", user?.uid)
                .appendQueryParameter("version", offering?.paywallVersion)
                .appendQueryParameter("user_is_pregnant", if (hasPregnancy) "1" else "0")
                .appendQueryParameter("user_is_trying", if (user?.isTrying == true) "1" else "0")
                .appendQueryParameter("user_is_mom", if (childrenCount > 0) "1" else "0")
                .appendQueryParameter("language", Locale.getDefault().language.lowercase())
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("app_version", "4.69.03")

        // Each stage parameter is added only when its period is found among the converted stages.
        unborn?.let {

            val maternityStages = it.stages?.let { MaternityStageDataResponse.toEntity(it) }

            maternityStages?.let { stage ->

                getPregnancyValue(
                    stage,
                    MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_DAYS
                )?.let {
                    uri.appendQueryParameter("prg_day", "$it")
                }

                getPregnancyValue(
                    stage,
                    MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                )?.let {
                    uri.appendQueryParameter("prg_week", "$it")
                }

                getPregnancyValue(
                    stage,
                    MaternityStagePregnancyEntity.PregnancyPeriod.TRIMESTERS
                )?.let {
                    uri.appendQueryParameter("pregnancy_trimester", "$it")
                }
            }
        }




        // For each product, its index N prefixes the names of its package parameters. The pricing
        // phases of all its subscription offers are flattened into one list, so the phases of
        // different offers sit side by side.
        offering?.products?.forEachIndexed { index, productDetails ->
            val offerDetails = productDetails.subscriptionOfferDetails?.flatMap { it.pricingPhases.pricingPhaseList }

                // Products without subscription offer details get no package parameters at all.
                if (offerDetails != null) {
                    offerDetails.first().let { introPriceOffer ->

                        // using the third pricing phase or the first one as base subscription, depending on the list size
                        val baseOffer = if (offerDetails.size > 1) offerDetails.first() else null
                        val baseSubscriptionOffer =
                            if (offerDetails.size > 1) offerDetails[2] else offerDetails.first()

                        // Intro parameters are written only when there is more than one pricing
                        // phase. A product with a single phase is described by its base price
                        // alone.
                        if (baseOffer != null) {
                            // For example, an intro period of P1W is written as intro_unit week
                            // and intro_nb_of_unit 1.
                            val introPeriod = parseBillingPeriod(introPriceOffer.billingPeriod)
                            uri.appendQueryParameter(
                                "package_${index}_intro_unit",
                                introPeriod.first.lowercase()
                            )
                            uri.appendQueryParameter(
                                "package_${index}_intro_nb_of_unit",
                                introPeriod.second.toString()
                            )

                            // Check if it's introductory price or free trial
                            if (introPriceOffer.priceAmountMicros > 0) {
                                // Amounts are sent in hundredths, as micros divided by 10,000, so
                                // 4_990_000 becomes 499.
                                uri.appendQueryParameter(
                                    "package_${index}_intro_price_amount",
                                    (introPriceOffer.priceAmountMicros / 10000).toInt().toString()
                                )
                                // baseOffer is the same first phase as introPriceOffer, so this
                                // currency is the intro phase's own currency.
                                uri.appendQueryParameter(
                                    "package_${index}_intro_currency",
                                    baseOffer.priceCurrencyCode
                                )
                                uri.appendQueryParameter(
                                    "package_${index}_intro_price_string",
                                    introPriceOffer.formattedPrice
                                )
                            } else {
                                // A zero-priced first phase is reported only as intro_price 0,
                                // with no currency or formatted price.
                                uri.appendQueryParameter(
                                    "package_${index}_intro_price",
                                    "0"
                                )
                            }
                        }

                        // These base parameters are written for every product that has offer
                        // details, whether or not intro parameters were added. For example, a base
                        // phase of P1M gives package_N_type 5.
                        uri.appendQueryParameter("package_${index}_id", productDetails.productId)
                            .appendQueryParameter("package_${index}_title", productDetails.title)
                            .appendQueryParameter(
                                "package_${index}_price",
                                baseSubscriptionOffer.formattedPrice
                            )
                            .appendQueryParameter(
                                "package_${index}_price_amount",
                                (baseSubscriptionOffer.priceAmountMicros / 10000).toInt().toString()
                            )
                            .appendQueryParameter(
                                "package_${index}_currency",
                                baseSubscriptionOffer.priceCurrencyCode
                            )
                            .appendQueryParameter(
                                "package_${index}_type",
                                SubscriptionPeriod.periodToValue(baseSubscriptionOffer.billingPeriod)
                            )
                    }
                }
            }


        // The onboarding_answers parameter is left out when the offering has none.
        if (offering?.onboardingAnswers != null) {
            uri.appendQueryParameter("onboarding_answers", offering?.onboardingAnswers)
        }

        // Replacing the whole UrlState with a new URL notifies the collectors of urlStateFlow.
        urlState.value = urlState.value.withUrl(offering?.paywallUrl + uri.build())

    }


    fun isBillingReady(): Boolean {
        return billingClientUseCase.isReady()
    }

    /**
     * Changes only the state; the offering and URL are kept.
     */
    fun dismiss() {
        this.state.value = PaywallState.Dismissed
    }

    /**
     * Builds the loaded tracker only once an offering exists and otherwise does nothing.
     */
    fun trackPaywallLoaded() {
        offering?.let {
            val paywallLoadedTracked = PaywallLoadedTracker(
                params.from,
                params.paywallContext,
                it.offeringId,
                it.paywallVersion
            )
        }
    }

    /**
     * Sets Purchasing at once, then launches the billing flow on the IO dispatcher. A false result
     * is treated as a cancellation, while a true result leaves the outcome to the purchase-event
     * collector in init.
     */
    fun purchase(activity: Activity, productId: String) {
        state.value = PaywallState.Purchasing
        viewModelScope.launch(Dispatchers.IO) {
            val result = billingClientUseCase.launchPurchaseFlow(activity, productId)
            if(!result){
                state.value = PaywallState.PurchaseCancelled
            }
        }
    }

    fun showLoading() {
        state.value = PaywallState.Loading
    }

    /**
     * Does nothing before an offering has loaded.
     */
    fun trackTapDisplayOffer() {
        offering?.let {
            val tapDisplayOfferPaywallTracker = TapDisplayOfferPaywallTracker(
                params.from,
                params.paywallContext,
                it.offeringId,
                it.paywallVersion
            )
        }
    }

    /**
     * Only ever moves the state to Subscribed; a negative answer leaves the current state
     * unchanged.
     */
    fun checkSubscription() {
        this.viewModelScope.launch(Dispatchers.IO) {
            if (billingClientUseCase.hasPremiumAccess())
                state.value = PaywallState.Subscribed
        }
    }

    /**
     * Gives buildPaywallUrl access to UserRelativesUseCase, which Koin resolves lazily on the
     * first access through inject.
     */
    class KoinHolder : KoinComponent {
        val relativesUseCase: UserRelativesUseCase by inject()

        fun getRelativesService(): UserRelativesUseCase {
            return relativesUseCase
        }
    }
}
