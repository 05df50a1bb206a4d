/*
 * Records tracking events for one ZenroLia item and returns that item's URL from the use case.
 * Each event is sent to both trackers with the same id, tracking type, origin and metadata, all
 * taken from Param. An OPENING event is sent only when the view model is built with
 * fromNotification true; CONVERT is sent on each trackConvert call.
 */
package featured.tracking

import androidx.lifecycle.ViewModel
import zenrolia.ZenroLiaUseCase
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import tracking.ImpressionTracker
import tracking.ImpressionTracker2

class ZenroLiaViewModel(
    private val params: Param,
    private val zenroLiaUseCase: ZenroLiaUseCase,
    private val impressionsManager: ImpressionTracker,
    private val validationImpressionsManager: ImpressionTracker2
) : ViewModel() {

    data class Param(
        val from: String,
        val zenroLiaId: String,
        val trackingType: String,
        val fromNotification: Boolean,
        val metadata: HashMap<String, Any?>?
    )

    /**
     * Runs once per instance at construction, so an opening from a notification is tracked once
     * for each view model that is created.
     */
    init {
        if (params.fromNotification) {
            trackOpening(from = params.from)
        }
    }

    /**
     * Sends the same OPENING event to ImpressionTracker and ImpressionTracker2, in that order.
     */
    private fun trackOpening(from: String) {
        with(params) {
            impressionsManager.trackImpressionById(
                id = zenroLiaId,
                kind = Impression.Kind.OPENING,
                trackingType = trackingType,
                from = from,
                metadata = metadata
            )

            validationImpressionsManager.trackEvent(
                id = zenroLiaId,
                kind = ValidationImpression.EventKind.OPENING,
                trackingType = trackingType,
                from = from,
                metadata = metadata
            )
        }
    }

    /**
     * Looks up the item by params.zenroLiaId on every call; nothing is cached here.
     */
    fun getZenroLiaUrl(): String = zenroLiaUseCase.getZenroLiaById(params.zenroLiaId)

    /**
     * Not gated by fromNotification, so every call sends a CONVERT event to both trackers.
     */
    fun trackConvert() {
        with(params) {
            impressionsManager.trackImpressionById(
                id = zenroLiaId,
                kind = Impression.Kind.CONVERT,
                trackingType = trackingType,
                from = from,
                metadata = metadata
            )

            validationImpressionsManager.trackEvent(
                id = zenroLiaId,
                kind = ValidationImpression.EventKind.CONVERT,
                trackingType = trackingType,
                from = from,
                metadata = metadata
            )
        }
    }
}
