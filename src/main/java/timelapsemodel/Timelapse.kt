package timelapsemodel

/**
 * A bump timelapse as the tool shows and edits it (mapped from the `Timelapse` row, used by its
 * repository and its view models): its [frames] in order, its [name], its [position] among the
 * timelapses and the path of its rendered video.
 */
data class Timelapse(
    val id: String,
    val position: Int,
    val name: String,
    val frames: List<TimelapseFrame>,
    val videoPath: String,
) {
    /** A photo of the timelapse: the JPEG at [path], at [position] in the video. */
    data class TimelapseFrame(val id: String, val position: Int, val path: String)
}
