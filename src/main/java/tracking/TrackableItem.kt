package tracking

import fr.quanevia.content.domain.entity.TrackableDataEntity

/**
 * An item of a list that the impression trackers record: its [trackableData] says what it is and
 * where it is shown; an item without one is skipped.
 */
interface TrackableItem {
    val trackableData: TrackableDataEntity?
}
