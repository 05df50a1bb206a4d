/*
 * Callbacks for parsed web messages; empty defaults let implementers override only what they need.
 */
package app.extensions

import fr.quanevia.models.items.ItemReactionEnum

interface WebMessageCallback {
    fun onFontSizeChanged(fontSize: Int) {

    }

    fun onDarkModeChanged(darkMode: Boolean) {

    }

    fun onReactionSelected(reaction: ItemReactionEnum) {

    }

    fun onHeaderTap(json: String) {

    }
}
