/*
 * Keeps the state of one feed item shown as an interstitial and reports its impressions and video
 * progress to two impression trackers. Construction sets the item's tracking origin, builds a
 * State, and then resets the display start to the current time. recordImpression sends one
 * impression to each tracker and then runs updateVideoProgress, which stores the new times in the
 * State and reports them. All later changes write into the same State object held by the flow.
 * recordVideoWatchTime uses trackers resolved from Koin on each call rather than the ones passed
 * to the constructor.
 */
package fr.quanevia.interstitial

import androidx.lifecycle.ViewModel
import fr.quanevia.analytics.trackers.MuteVideoTracker
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.common.domain.model.FeedItem
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import params.InterstitialViewModelParams
import tracking.ImpressionTracker
import tracking.ImpressionTracker2

class InterstitialViewModel(
    private val impressionsManager: ImpressionTracker,
    private val validationImpressionsManager: ImpressionTracker2,
    interstitialViewModelParams: InterstitialViewModelParams
) : ViewModel() {

    /**
     * Holds the item and its timing values; the var fields are changed in place on this single
     * instance rather than by copying.
     */
    data class State(
        val item: FeedItem.Item,
        var displayStartsAt: Long,
        var videoWatchTime: Long? = null,
        var videoLength: Long? = null
    ) {
        sealed class InterstitialContent {
            data class ShowVideoInterstitial(val item: FeedItem.Item) : InterstitialContent()
            data class ShowImageInterstitial(val imageUrl: String, val redirectLink: String?) :
                InterstitialContent()
        }

        /**
         * A video takes precedence: an item with both videoUrl and contentPictureUrl gives
         * ShowVideoInterstitial, and an item with neither gives null.
         */
        fun createContent(): InterstitialContent? {
            return if (item.videoUrl != null) {
                InterstitialContent.ShowVideoInterstitial(item)
            } else if (item.contentPictureUrl != null) {
                InterstitialContent.ShowImageInterstitial(item.contentPictureUrl!!, item.externalLink)
            } else {
                null
            }
        }

        /**
         * Worked case: with videoLength null, (500, DUMMY_LONG_HANDLING) sets watch time 500 and
         * leaves length null; (800, 30000) then sets length 30000; (900, 31000) updates watch time
         * to 900 but keeps length 30000.
         */
        fun updateVideoTimes(videoWatchTime: Long, videoLength: Long) {
            this.videoWatchTime = videoWatchTime
            // The length is only taken while no usable value is known yet.
            if (this.videoLength == null || this.videoLength == DUMMY_LONG_HANDLING || this.videoLength == 0L) {
                if (videoLength != DUMMY_LONG_HANDLING) {
                    this.videoLength = videoLength
                }
            }
        }
    }

    /**
     * apply changes the passed item itself, so the caller's item also has its tracking origin
     * (trackingFrom) set to "interstitial".
     */
    private val state = MutableStateFlow(
        State(
            interstitialViewModelParams.item.apply { trackableData.trackingFrom = INTERSTITIAL },
            interstitialViewModelParams.displayStartsAt
        )
    )

    /**
     * Read-only view of state. Because State is mutated in place and state.value is never
     * reassigned, these changes emit nothing new to collectors; readers see them only by reading
     * value again.
     */
    val stateFlow: StateFlow<State> = state

    /**
     * Replaces the displayStartsAt taken from the params with the moment the view model is built.
     */
    init {
        recordDisplayStart()
    }

    /**
     * Records the impression on both trackers before the progress update, so progress reports
     * follow the impression.
     */
    fun recordImpression(watchTime: Long, length: Long) {
        this.impressionsManager.trackImpression(Impression.forConvert(this.state.value.item.trackableData))
        this.validationImpressionsManager.trackImpression(ValidationImpression.fromConvert(this.state.value.item.trackableData))
        this.updateVideoProgress(watchTime, length)
    }

    /**
     * The times are stored first, so each tracker call below reads the updated length and watch
     * time from the same State.
     */
    fun updateVideoProgress(watchTime: Long, length: Long) {
        this.state.value.updateVideoTimes(watchTime, length)
        this.impressionsManager.trackVideoImpression(
                this.state.value.item.trackableData,
                this.state.value.displayStartsAt,
                this.state.value.videoLength,
                this.state.value.videoWatchTime
            )
        this.validationImpressionsManager.trackStart(
                this.state.value.item.trackableData,
                this.state.value.displayStartsAt,
                this.state.value.videoLength,
                this.state.value.videoWatchTime
            )
        val videoUrl = this.state.value.item.videoUrl
        // The audio and alternate start reports go out only for items with a video URL; image-only
        // items get just the two calls above.
        if (videoUrl != null) {
            this.impressionsManager.trackAudioImpression(
                this.state.value.item.trackableData,
                this.state.value.displayStartsAt,
                this.state.value.videoLength,
                this.state.value.videoWatchTime
            )
            this.validationImpressionsManager.trackStartAlt(
                this.state.value.item.trackableData,
                this.state.value.displayStartsAt,
                this.state.value.videoLength,
                this.state.value.videoWatchTime
            )
        }
    }

    fun recordDisplayStart() {
        // Current time as milliseconds since the epoch.
        this.state.value.displayStartsAt = Calendar.getInstance().timeInMillis
    }

    /**
     * Writes the watch time to the item itself, not to State.videoWatchTime. A new provider is
     * created on each call, so the trackers come from Koin rather than the constructor.
     */
    fun recordVideoWatchTime(watchTime: Long) {
        val currentVideo = this.state.value.item
        currentVideo.videoWatchTime = watchTime
        val manager = ImpressionsManagerProvider().impressionsManager
        manager.trackImmediateImpression(currentVideo.trackableData, watchTime)
        val validationManager = ValidationImpressionsManagerProvider().validationImpressionsManager
        validationManager.trackDisplay(currentVideo.trackableData, watchTime)
    }

    fun getExternalLink(): String? {
        return this.state.value.item.externalLink
    }

    fun trackMute(mute: Boolean) {
        val item = this.state.value.item
        // Only muting is reported; unmuting does nothing.
        if (mute) {
            MuteVideoTracker(item.trackableData.trackingFrom, item)
        }
    }

    /**
     * Koin's inject resolves the tracker lazily, on the first read of the property.
     */
    private class ImpressionsManagerProvider : KoinComponent {
        val impressionsManager: ImpressionTracker by inject()
    }

    private class ValidationImpressionsManagerProvider : KoinComponent {
        val validationImpressionsManager: ImpressionTracker2 by inject()
    }

    private companion object {
        private const val INTERSTITIAL = "interstitial"

        // Value reported when the video length is not known.
        private const val DUMMY_LONG_HANDLING = -9223372036854775807L
    }
}
