/*
 * Buffers display intervals of trackable items and uploads them as Impression requests through
 * ImpressionUploader. startImpression opens an entry in feedImpressions, and updateImpression or
 * markAllDisplayEnded closes it. A timer flushes closed entries every ten seconds on its own
 * thread, so every compound access to the shared list runs under its lock. The track methods
 * bypass the buffer and upload at once, and each upload is followed by scheduleUploadTracking,
 * which also runs at construction.
 */
package tracking

import app.extensions.asyncRemoteCall
import app.maternity2.ImpressionUploader
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.content.domain.entity.TrackableDataEntity
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

class ImpressionTracker(private val impressionUseCase: ImpressionUploader) {

    companion object {
        private const val BATCH_SIZE = 8
    }

    /**
     * One display interval of an item; a null displayEndsAt means the interval is still open, and
     * only closed intervals are flushed.
     */
    data class FeedImpression(
        var item: TrackableDataEntity,
        val displayStartsAt: Long,
        var displayEndsAt: Long?,
        var videoWatchTime: Long? = null,
        var videoDuration: Long? = null,
        val audioListenTime: Long? = null,
        val audioDuration: Long? = null
    )

    /**
     * The wrapper locks single calls only, so every iteration or find-then-modify below is also
     * wrapped in synchronized on this same list.
     */
    private val feedImpressions = Collections.synchronizedList(mutableListOf<FeedImpression>())

    init {
        initialize()
        /**
         * First run after 10 s, then every 10 s at fixed rate, on the Timer thread rather than the
         * caller's.
         */
        Timer().scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                flushPending()
            }
        }, 10000, 10000)
    }

    private fun sendImpression(impression: Impression) {
        // Uploads off the caller's thread and reschedules upload tracking after the call returns.
        asyncRemoteCall(Dispatchers.IO) {
            impressionUseCase.uploadImpression(impression)
            initialize()
        }
    }

    private fun flushPending() {
        synchronized(feedImpressions) {

            // Closed entries, those whose displayEndsAt is neither null nor 0, are copied first
            // because removing them while forEach iterates the list would throw
            // ConcurrentModificationException.
            val impressions = mutableListOf<FeedImpression>()
            feedImpressions.forEach { feedImpression ->
                if (feedImpression.displayEndsAt != 0L && feedImpression.displayEndsAt != null) {
                    impressions.add(feedImpression)
                }
            }

            sendImpressions(impressions)
            feedImpressions.removeAll(impressions)
        }
    }

    private fun sendImpressions(impressions: List<FeedImpression>) {
        val requests = mutableListOf<Impression>()

        // With nothing closed the method returns before any upload and without rescheduling.
        if (impressions.isNullOrEmpty()) {
            return
        }

        impressions.forEach { feedImpression ->
            var request = Impression.forImpression(feedImpression)
            if (request.isValid()) {
                requests.add(request)
            }

            // A video item with both duration and watch time set yields a second, video-view
            // request, so one entry can produce two requests.
            if (feedImpression.item.isVideo == true
                && feedImpression.videoDuration != null
                && feedImpression.videoWatchTime != null
            ) {
                request = Impression.forVideoView(feedImpression)
                if (request.isValid()) {
                    requests.add(request)
                }
            }
        }

        // All requests go in one uploadImpressions call, even when every one failed isValid and
        // the list is empty.
        asyncRemoteCall(Dispatchers.IO) {
            impressionUseCase.uploadImpressions(requests)
            initialize()
        }
    }

    private fun initialize() {
        impressionUseCase.scheduleUploadTracking()
    }

    // Mark all open impressions as ended and flush them
    fun markAllDisplayEnded() {
        // synchronized is reentrant, so the lock flushPending takes on the same thread does not
        // block; every open entry gets the same now timestamp.
        synchronized(feedImpressions) {
            val now = Calendar.getInstance().timeInMillis
            feedImpressions.forEach { feedImpression ->
                if (feedImpression.displayEndsAt == null) {
                    feedImpression.displayEndsAt = now
                }
            }
            flushPending()
        }
    }

    // Finish processing current post
    fun updateImpression(
        item: TrackableDataEntity,
        videoWatched: Long? = null,
        audioWatched: Long? = null
    ) {
        synchronized(feedImpressions) {
            // Closes only the first open entry with this id and does nothing if none is open. The
            // stored item is replaced so the upload carries the latest data. For example, a stored
            // videoDuration of null with videoWatched 5000 becomes 5000, while a stored 3000 stays
            // 3000.
            feedImpressions.find { it.item.id == item.id && it.displayEndsAt == null }
                ?.let {
                    it.displayEndsAt = Calendar.getInstance().timeInMillis
                    it.item = item
                    // Long.MIN_VALUE + 1 marks an unset duration
                    if (it.videoDuration == null || it.videoDuration == Long.MIN_VALUE + 1 || it.videoDuration == 0L) {
                        // A null argument passes this test, so it can reset the duration to null.
                        if (videoWatched == null || videoWatched != Long.MIN_VALUE + 1) {
                            it.videoDuration = videoWatched
                        }
                    }
                    if (audioWatched != null) {
                        it.videoWatchTime = audioWatched
                    }
                }
        }
    }

    fun startImpression(
        item: TrackableDataEntity,
        videoDuration: Long? = null,
        audioDuration: Long? = null
    ) {
        synchronized(feedImpressions) {
            val now = Calendar.getInstance().timeInMillis
            // Take the latest impression of this item. If it ended in the same clock
            // second as now, reopen it instead of starting a new one
            val entry = feedImpressions.filter {
                it.item.id == item.id
            }.maxByOrNull { it.displayStartsAt }

            var done = entry?.displayEndsAt

            // Integer division compares whole seconds: ended at 12_345_678 ms with now 12_345_999
            // gives 12345 on both sides and the entry reopens; now 12_346_001 gives 12346 and a
            // new entry is added.
            if (entry != null && done != null && (done / 1000) == (now / 1000)) {
                done = null
                entry.displayEndsAt = null
            }

            // If no entry exists, or the previous one has ended, create a new impression
            if (entry == null || done != null) {
                feedImpressions.add(
                    FeedImpression(
                        item,
                        displayStartsAt = now,
                        displayEndsAt = null,
                        videoWatchTime = audioDuration,
                        videoDuration = videoDuration
                    )
                )
            }
        }
    }

    fun trackImpression(impression: Impression) {
        sendImpression(impression)
    }

    fun trackImpressionById(
        id: String,
        kind: Impression.Kind,
        trackingType: String,
        from: String?,
        metadata: HashMap<String, Any?>?
    ) {
        sendImpression(Impression.create(id, kind, trackingType, from, metadata))
    }

    fun trackVideoImpression(
        item: TrackableDataEntity, videoDuration: Long,
        videoWatched: Long? = null, audioWatched: Long? = null
    ) {
        // The temporary FeedImpression never enters feedImpressions, so the timer never flushes
        // it; the request is sent only if valid.
        val impression = Impression.forImpression(
            FeedImpression(
                item,
                videoDuration,
                Calendar.getInstance().timeInMillis,
                videoDuration = videoWatched,
                videoWatchTime = audioWatched
            )
        )
        if (impression.isValid()) {
            sendImpression(impression)
        }
    }

    fun trackAudioImpression(
        item: TrackableDataEntity, audioDuration: Long,
        videoWatched: Long? = null, audioWatched: Long? = null
    ) {
        val impression = Impression.forVideoView(
            FeedImpression(
                item,
                audioDuration,
                Calendar.getInstance().timeInMillis,
                videoDuration = videoWatched,
                videoWatchTime = audioWatched
            )
        )
        if (impression.isValid()) {
            sendImpression(impression)
        }
    }

    fun endImpression(
        item: TrackableDataEntity,
        videoDuration: Long? = null,
        audioDuration: Long? = null
    ) {
        synchronized(feedImpressions) {
            // Matches the first entry with this id whether open or closed and leaves displayEndsAt
            // unchanged, so the entry stays open until updateImpression or markAllDisplayEnded
            // closes it; durations follow the same unset-only rule as updateImpression.
            feedImpressions.find { it.item.id == item.id }?.let {
                // Long.MIN_VALUE + 1 marks an unset duration
                if (it.videoDuration == null || it.videoDuration == Long.MIN_VALUE + 1 || it.videoDuration == 0L) {
                    if (videoDuration == null || videoDuration != Long.MIN_VALUE + 1) {
                        it.videoDuration = videoDuration
                    }
                }
                if (audioDuration != null) {
                    it.videoWatchTime = audioDuration
                }
            }
        }
    }

    fun trackRawImpression(
        id: String?,
        deepLink: String?,
        eventTime: Long,
        duration: Long
    ) {
        // When forInAppNotification returns null nothing is sent.
        Impression.forInAppNotification(id, deepLink, eventTime, duration)
            ?.let { sendImpression(it) }
    }

    fun trackImmediateImpression(
        item: TrackableDataEntity,
        videoDuration: Long
    ) {
        // An invalid request leaves the list empty; the coroutine still runs and reschedules
        // upload tracking, uploading each request singly.
        val requests = mutableListOf<Impression>()
        val request = Impression.forVideoView(
            FeedImpression(
                item,
                Calendar.getInstance().timeInMillis,
                null,
                videoDuration,
                videoDuration
            )
        )
        if (request.isValid()) {
            requests.add(request)
        }

        asyncRemoteCall(Dispatchers.IO) {
            for (r in requests) {
                impressionUseCase.uploadImpression(r)
            }
            initialize()
        }
    }
}
