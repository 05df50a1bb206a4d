package view

/** The app's update gate as the remote config sets it: nothing to do, an update the user must install, or maintenance. */
object UpdateFlow {
    sealed class State {
        object UpToDate : State()
        data class Required(val info: UpdateInfo) : State()
        object Maintenance : State()
    }

    /** Where the required version is installed from, and which version the config asks for. */
    data class UpdateInfo(val storeUrl: String, val version: String?)
}
