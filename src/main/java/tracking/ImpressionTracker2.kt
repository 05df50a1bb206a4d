/*
 * Collects feed impressions in memory and uploads them, along with one-off tracking events,
 * through ValidationImpressionUploader, all gated by a remote flag read once at construction.
 * startImpression opens an entry per item id, updateImpression and markEnded close entries by
 * setting displayEndsAt, and endImpression only refreshes video numbers. Closed entries become
 * ValidationImpression records and are batch-uploaded by flushCompleted, which markEnded calls and
 * a timer runs every ten seconds. Compound access to the shared list is synchronized on it, and
 * each upload is followed by scheduleValidationUpload.
 */
package tracking

import app.extensions.asyncRemoteCall
import app.maternity2.ValidationImpressionUploader
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.content.domain.entity.TrackableDataEntity
import java.util.Calendar
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers

class ImpressionTracker2(private val impressionUseCase: ValidationImpressionUploader, remoteConfigUseCase: RemoteConfigUseCase) {

    /**
     * Read once; when false every public method returns at once and neither the timer nor the
     * first sync starts.
     */
    private val enabled = remoteConfigUseCase.isRemoteFlagSet()

    /**
     * One display period of an item; a null displayEndsAt means still open, and flushCompleted
     * sends only entries whose end is set and not zero.
     */
    class FeedImpression(
        var item: TrackableDataEntity,
        val displayStartsAt: Long,
        var displayEndsAt: Long?,
        var videoWatchTime: Long? = null,
        var videoDuration: Long? = null,
        val audioListenTime: Long? = null,
        val audioDuration: Long? = null
    ) {
        // Value equality over all fields, mutable ones included, so an entry's equals and hashCode
        // change when it is closed or updated; removeAll in flushCompleted matches entries through
        // this.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FeedImpression) return false

            if (item != other.item) return false
            if (displayStartsAt != other.displayStartsAt) return false
            if (displayEndsAt != other.displayEndsAt) return false
            if (videoWatchTime != other.videoWatchTime) return false
            if (videoDuration != other.videoDuration) return false
            if (audioListenTime != other.audioListenTime) return false
            if (audioDuration != other.audioDuration) return false

            return true
        }

        override fun hashCode(): Int {
            var result = item.hashCode()
            result = 31 * result + displayStartsAt.hashCode()
            result = 31 * result + (displayEndsAt?.hashCode() ?: 0)
            result = 31 * result + (videoWatchTime?.hashCode() ?: 0)
            result = 31 * result + (videoDuration?.hashCode() ?: 0)
            result = 31 * result + (audioListenTime?.hashCode() ?: 0)
            result = 31 * result + (audioDuration?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FeedImpression(item=$item, displayStartsAt=$displayStartsAt, displayEndsAt=$displayEndsAt, videoWatchTime=$videoWatchTime, videoDuration=$videoDuration, audioListenTime=$audioListenTime, audioDuration=$audioDuration)"
        }
    }

    companion object

    /**
     * Each single call is synchronized, but filtering iterates the list, so every method that
     * filters and then mutates also holds its lock.
     */
    private val feedImpressions = Collections.synchronizedList(mutableListOf<FeedImpression>())

    fun markEnded() {
        if (!enabled) return
        synchronized(feedImpressions) {
            val now = Calendar.getInstance().timeInMillis
            // All open entries get the same end time, so the flush right after sends them
            // together.
            feedImpressions.filter { it.displayEndsAt == null }.forEach { it.displayEndsAt = now }
            flushCompleted()
        }
    }

    init {
        if (enabled) {
            startSync()

            // First run after 10 s, then every 10 s on the timer's own thread; flushCompleted
            // takes the list lock itself.
            Timer().scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    flushCompleted()
                }
            }, 10000L, 10000L)
        }
    }

    private fun sendImpression(impression: ValidationImpression) {
        // Uploads on the IO dispatcher and then asks the uploader to schedule its upload; the
        // caller does not wait.
        asyncRemoteCall(Dispatchers.IO) {
            impressionUseCase.uploadValidationImpression(impression)
            startSync()
        }
    }

    fun updateImpression(item: TrackableDataEntity, videoDuration: Long?, videoWatchTime: Long?) {
        if (!enabled) return
        synchronized(feedImpressions) {
            feedImpressions
                .filter { it.item.id == item.id && it.displayEndsAt == null }
                .firstNotNullOfOrNull {
                    it.displayEndsAt = Calendar.getInstance().timeInMillis
                    it.item = item
                    // Keep a known duration; only fill it when missing, unset or zero.
                    if (it.videoDuration == null || it.videoDuration == -9223372036854775807L || it.videoDuration == 0L) {
                        // Example: stored 0 with incoming 45 000 stores 45 000; stored 30 000
                        // keeps 30 000; stored 0 with incoming null stores null.
                        if (videoDuration == null || videoDuration != -9223372036854775807L) { it.videoDuration = videoDuration }
                    }
                    if (videoWatchTime != null) { it.videoWatchTime = videoWatchTime }
                    return@firstNotNullOfOrNull it
                }
        }
    }

    fun startImpression(item: TrackableDataEntity, videoDuration: Long?, videoWatchTime: Long?) {
        if (!enabled) return
        synchronized(feedImpressions) {
            val now = Calendar.getInstance().timeInMillis
            // Looks at the latest-started entry for the id; if it is still open nothing happens,
            // so repeated calls while visible add no duplicates.
            val impressionObj = feedImpressions.filter { it.item.id == item.id }.maxByOrNull { it.displayStartsAt }
            val lastEndDate = impressionObj?.displayEndsAt
            // An impression that ended within the same second is reopened instead of starting a new one.
            if (impressionObj != null && lastEndDate != null && (lastEndDate / 1000) == (now / 1000)) {
                // Example: ended at 12 345 ms and restarted at 12 900 ms both divide to 12, so the
                // same entry reopens with its old start.
                impressionObj.displayEndsAt = null
                return
            } else if (impressionObj == null || lastEndDate != null) {
                feedImpressions.add(FeedImpression(item, now, null, videoWatchTime = videoWatchTime, videoDuration = videoDuration))
            }
        }
    }

    fun trackImpression(impression: ValidationImpression) {
        if (!enabled) return
        sendImpression(impression)
    }

    fun trackEvent(id: String, kind: ValidationImpression.EventKind, trackingType: String, from: String?, metadata: HashMap<String, Any?>?) {
        if (!enabled) return
        sendImpression(ValidationImpression.FACTORY.fromIdAndKind(id, kind, trackingType, from, metadata))
    }

    fun trackStart(item: TrackableDataEntity, timestamp: Long, videoWatchTime: Long?, videoDuration: Long?) {
        if (!enabled) return
        // Builds a closed entry from the given start to now and uploads it only when the factory
        // marks it complete; nothing is kept in the list.
        val impression = ValidationImpression.FACTORY.fromFeedImpression(FeedImpression(item, timestamp, Calendar.getInstance().timeInMillis, videoDuration = videoWatchTime, videoWatchTime = videoDuration))
        if (impression.isComplete()) {
            asyncRemoteCall(Dispatchers.IO) {
                impressionUseCase.uploadValidationImpression(impression)
                startSync()
            }
        }
    }

    fun trackStartAlt(item: TrackableDataEntity, timestamp: Long, audioListenTime: Long?, audioDuration: Long?) {
        if (!enabled) return
        // Same pattern as trackStart, but the record comes from fromFeedVideoView.
        val impression = ValidationImpression.FACTORY.fromFeedVideoView(FeedImpression(item, timestamp, Calendar.getInstance().timeInMillis, videoDuration = audioListenTime, videoWatchTime = audioDuration))
        if (impression.isComplete()) {
            asyncRemoteCall(Dispatchers.IO) {
                impressionUseCase.uploadValidationImpression(impression)
                startSync()
            }
        }
    }

    fun endImpression(item: TrackableDataEntity, videoDuration: Long?, videoWatchTime: Long?) {
        if (!enabled) return
        synchronized(feedImpressions) {
            // Matches the first entry for the id in insertion order, open or closed, and never
            // sets its end time; with no entry it does nothing.
            feedImpressions.firstOrNull { it.item.id == item.id }?.let {
                // Keep a known duration; only fill it when missing, unset or zero.
                if (it.videoDuration == null || it.videoDuration == -9223372036854775807L || it.videoDuration == 0L) {
                    if (videoDuration == null || videoDuration != -9223372036854775807L) { it.videoDuration = videoDuration }
                }
                if (videoWatchTime != null) { it.videoWatchTime = videoWatchTime }
            }
        }
    }

    fun trackRaw(id : String?, trackingType: String?, watchTime: Long, duration: Long) {
        if (!enabled) return
        // The factory may return null, and then nothing is sent.
        ValidationImpression.FACTORY.createInAppNotif(id, trackingType, watchTime, duration)?.let {
            sendImpression(it)
        }

    }

    fun trackDisplay(item: TrackableDataEntity, timestamp: Long) {
        if (!enabled) return
        val impression = ValidationImpression.FACTORY.fromFeedVideoView(FeedImpression(item, Calendar.getInstance().timeInMillis, null, videoDuration = timestamp, videoWatchTime = timestamp))
        // Unlike trackStart, completeness is checked inside the IO coroutine.
        asyncRemoteCall(Dispatchers.IO) {
            if (impression.isComplete()) {
                impressionUseCase.uploadValidationImpression(impression)
                startSync()
            }
        }
    }

    private fun flushCompleted() {
        synchronized(feedImpressions) {
            // Entries still open stay in the list for later flushes or reopening by
            // startImpression.
            val done = feedImpressions.filter { it.displayEndsAt != null && it.displayEndsAt != 0L }
            sendImpressions(done)
            feedImpressions.removeAll(done)
        }
    }

    private fun sendImpressions(done: List<FeedImpression>) {
        val includingVideos = mutableListOf<ValidationImpression>()

        // No entries means no upload call at all.
        if (done.isEmpty()) return

        done.forEach {
            val impression = ValidationImpression.FACTORY.fromFeedImpression(it)
            if (impression.isComplete()) includingVideos.add(impression)

            val videoTrackable = it.item.isVideo ?: false
            // A video item with both video numbers yields a second, video-view record beside its
            // display record, and both go out in the same single batch.
            if (videoTrackable && it.videoDuration != null && it.videoWatchTime != null) {
                val impression = ValidationImpression.FACTORY.fromFeedVideoView(it)
                if (impression.isComplete()) {
                    includingVideos.add(impression)
                }
            }
        }

        asyncRemoteCall(Dispatchers.IO) {
            impressionUseCase.uploadValidationImpressions(includingVideos)
            startSync()
        }
    }

    private fun startSync() {
        // Called at construction and after every upload.
        impressionUseCase.scheduleValidationUpload()
    }
}
