// Stand-in for the video trimmer library's CompressionSettings (the trimmer library is not served).
package videotrimmer

/** The output the trimmer is asked for: quality, bitrate text such as "1M", and frame size in pixels. */
data class CompressionSettings(
    val quality: Int,
    val bitrateText: String,
    val width: Int,
    val height: Int,
)
