// Stand-in for the video trimmer library's TrimMode (the trimmer library is not served).
package videotrimmer

/** How the trimmer lets the user cut the video: here a window of fixed length. */
enum class TrimMode {
    FIXED_DURATION,
}
