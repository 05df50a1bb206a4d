/*
 * Measures how long an item stays on screen and sends that span as two events: an Impression
 * through ImpressionTracker, then a ValidationImpression through ImpressionTracker2. The tracker
 * observes its lifecycle owner from creation. Each resume restarts the clock, and each pause
 * reports the time from the last start until now. newSession points the same instance at another
 * item; hidden reports once and stops observing.
 */
package fr.quanevia.analytics.trackers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.ImpressionTracker
import tracking.ImpressionTracker2
import java.util.Calendar
import java.util.HashMap

class DisplayedDurationTracker(
    private val lifecycleOwner: LifecycleOwner,
    var uuid: String,
    var from: String,
    var type: String,
    var metadata: HashMap<String, Any?>?,
    var verticalPosition: Int? = null,
    var horizontalPosition: Int? = null
) : DefaultLifecycleObserver {

    /**
     * Start of the current span in epoch milliseconds. It is reset on resume and by newSession,
     * and onPause reads it.
     */
    private var startAt = Calendar.getInstance().timeInMillis

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Overwrites startAt without reporting, so a span still open when this is called is never
     * sent.
     */
    fun newSession(
        uuid: String,
        from: String,
        type: String,
        metadata: HashMap<String, Any?>?,
        verticalPosition: Int? = null,
        horizontalPosition: Int? = null
    ) {
        this.uuid = uuid
        this.from = from
        this.type = type
        this.metadata = metadata
        this.verticalPosition = verticalPosition
        this.horizontalPosition = horizontalPosition
        startAt = Calendar.getInstance().timeInMillis
    }

    /** The item left the screen: its displayed duration is reported now, and no later pause reports it again. */
    fun hidden() {
        onPause(lifecycleOwner)
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        val from = this.from
        val type = this.type
        val uuid = this.uuid
        // Integer division truncates to whole seconds: 12_999 ms becomes 12, and 14_001 ms becomes
        // 14.
        val start = startAt / 1_000L
        val end = Calendar.getInstance().timeInMillis / 1_000L
        val kind = Impression.Kind.DISPLAYED_DURATION.kind
        val metadata = this.metadata
        val verticalPosition = this.verticalPosition
        val horizontalPosition = this.horizontalPosition

        val impression = Impression(
            uuid = uuid,
            kind = kind,
            trackingType = type,
            from = from,
            displayStartsAt = start,
            displayEndsAt = end,
            verticalPosition = verticalPosition,
            horizontalPosition = horizontalPosition,
            metadata = metadata
        )
        // ImpressionTracker is resolved from the global Koin context on every pause. If resolution
        // fails, the validation event is not sent either.
        object : KoinComponent {
            val value: ImpressionTracker by inject()
        }.value.trackImpression(impression)

        val validationStart = startAt / 1_000L
        // The clock is read again here, so this end can be one second later than the first event's
        // end if a second boundary passes between the two reads.
        val validationEnd = Calendar.getInstance().timeInMillis / 1_000L
        val validationKind = ValidationImpression.EventKind.DISPLAYED_DURATION.kind

        val validationImpression = ValidationImpression(
            uuid = uuid,
            kind = validationKind,
            trackingType = type,
            from = from,
            displayStartsAt = validationStart,
            displayEndsAt = validationEnd,
            verticalPosition = verticalPosition,
            horizontalPosition = horizontalPosition,
            metadata = metadata
        )
        object : KoinComponent {
            val value: ImpressionTracker2 by inject()
        }.value.trackImpression(validationImpression)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Restarting here leaves the time spent paused out of the next span.
        startAt = Calendar.getInstance().timeInMillis
    }
}
