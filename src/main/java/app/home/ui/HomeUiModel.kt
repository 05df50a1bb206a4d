/*
 * Defines the home screen's UI states as a sealed hierarchy. NotificationUIModel also records
 * impressions: markViewed keeps the first view time, and trackClicked, only after a view, sends
 * view and click times to two Koin-resolved trackers and then clears both.
 */
package app.home.ui

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.ImpressionTracker
import tracking.ImpressionTracker2
import java.util.Calendar

sealed class HomeUiModel {
    // Loading
    object LoadingUiModel : HomeUiModel()

    data class NotificationUIModel(
        val id: String,
        var read: Boolean,
        var clicked: Boolean,
        val label: String?,
        val deeplink: String?,
        val pictureUrl: String?,
        val type: String?,
        val participantUuid: String?,
        val createdAt: String?,
        val isTrackable: Boolean,
        val trackableId:String?,
        val trackableType:String?,
    ) : HomeUiModel() {
        /**
         * These are epoch milliseconds. As body properties they are left out of the data class
         * equals, hashCode and copy.
         */
        private var viewedAt: Long? = null
        private var clickedAt: Long? = null

        fun trackClicked() {
            // Nothing is sent without a prior view. For example, viewedAt 1000 sends the pair
            // (1000, now).
            if (clickedAt == null && viewedAt != null) {
                clickedAt = Calendar.getInstance().timeInMillis
                val impressionID = trackableId
                val impressionType =  trackableType
                TrackingServiceLocator().resolve().trackRawImpression(
                    impressionID,
                    impressionType,
                    viewedAt!!,
                    clickedAt!!
                )
                ReadTrackingServiceLocator().resolve().trackRaw(
                    impressionID,
                    impressionType,
                    viewedAt!!,
                    clickedAt!!
                )
                // Resetting both lets a later markViewed and click report a new impression pair.
                viewedAt = null
                clickedAt = null
            }

        }

        fun markViewed(){
            if (viewedAt == null) {
                viewedAt = Calendar.getInstance().timeInMillis
            }
        }

        /**
         * A new locator is built on each call, and its tracker is injected lazily from the global
         * Koin context on first resolve.
         */
        class TrackingServiceLocator: KoinComponent {
            private val tracker: ImpressionTracker by inject()
            fun resolve() = tracker
        }

        class ReadTrackingServiceLocator: KoinComponent {
            private val tracker: ImpressionTracker2 by inject()
            fun resolve() = tracker
        }
    }

    // Error
    data class ErrorUIModel(
        val isInternetException: Boolean
    ) : HomeUiModel()

    // Empty
    data class EmptyUiModel(
        val image: Int,
        val text: Int,
        val title: Int
    ) : HomeUiModel()

    // Pending demands
    data class PendingDemandsUIModel(
        val count: String
    ) : HomeUiModel()
}
