package item

/** A cell of the timelapse editor's strip (missing; written from `TimelapseAdapter` and the editor's view model). */
sealed class TimelapseItem {
    abstract val id: String

    /** The add button, pinned first. */
    data class AddItem(override val id: String) : TimelapseItem()

    /** A photo of the timelapse, shown from the file at [filePath]. */
    data class PhotoItem(override val id: String, val filePath: String) : TimelapseItem()
}
