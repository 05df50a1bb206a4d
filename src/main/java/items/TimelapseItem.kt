package items

/**
 * A timelapse of the gallery (missing; written from the gallery's view model and adapter): its name
 * and the image of its first frame, if it has one.
 */
data class TimelapseItem(val id: String, val name: String, val image: String?)
