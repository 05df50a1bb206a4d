package app.extensions

/**
 * Every method has an empty default, so implementers override only the messages they need.
 */
interface WebMessageCallback {
    fun onFontSizeChanged(fontSize: Int) {

    }

    fun onDarkModeChanged(darkMode: Boolean) {

    }

    fun onReactionSelected(reaction: Reaction) {

    }

    fun onHeaderTap(json: String) {

    }
}
