package timelapsemodel

/**
 * The editor's strip as the interactor builds it (missing from the first commit; written from
 * `TimelapseInteractor.buildTimelapseItems` and the editor's view model): the add button first,
 * then the photos by position.
 */
sealed class TimelapseEntry {
    abstract val id: String

    data class AddEntry(override val id: String) : TimelapseEntry()

    data class PhotoEntry(override val id: String, val path: String) : TimelapseEntry()
}
