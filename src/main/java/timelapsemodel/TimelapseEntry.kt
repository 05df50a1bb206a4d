package timelapsemodel

/**
 * The editor's strip as `TimelapseInteractor.buildTimelapseItems` builds it for the editor's view
 * model: the add button first, then the photos by position.
 */
sealed class TimelapseEntry {
    abstract val id: String

    data class AddEntry(override val id: String) : TimelapseEntry()

    data class PhotoEntry(override val id: String, val path: String) : TimelapseEntry()
}
