package tracking

/**
 * The version of the ranking algorithm that produced the feed on screen (the feed's AlgoVersion row), kept so the
 * tracking sent while it is shown can name it; null when the feed names none.
 */
class AlgoVersionTracker {

    var algoVersion: String? = null
        private set

    fun setAlgoVersion(version: String?) {
        algoVersion = version
    }
}
