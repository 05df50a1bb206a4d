/*
 * Wraps the given symbol in angle brackets whenever it is turned into text.
 */
package app.extensions

internal class BracketedSymbol(private val symbol: String) {
    override fun toString(): String {
        return "<$symbol>"
    }
}
