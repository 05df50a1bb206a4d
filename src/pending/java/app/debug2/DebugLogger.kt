package app.debug2

import paths.DefaultPathHandler
import paths.PathHandler

object DebugLogger : PathHandler by DefaultPathHandler.create() {

    // Les messages ne sont affichés que si ce drapeau est activé
    private var debugEnabled = false

    /**
     * The lambda runs only when debugging is enabled, so building the message costs nothing
     * otherwise.
     */
    fun logIfEnabled(function: () -> Any?) {
        if (debugEnabled) {
            println(function())
        }
    }
}
