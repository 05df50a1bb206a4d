package app.tabs

/** Where the main screen keeps the name of the last tab shown ("home", "feed", "groups"…). */
interface TabPositionStorage {
    fun setCurrentPosition(name: String)
    fun getCurrentPosition(): String
}
