package tracker

/**
 * The kind of weight tracker a screen opens (callers also name it model.TrackerType,
 * weighttracker.WeightTrackerType and weighttracking.TrackingMode): only the
 * pregnancy one exists, as WeightTrackerActivity.start's exhaustive `when` shows.
 */
enum class TrackerType {
    PREGNANCY,
}
