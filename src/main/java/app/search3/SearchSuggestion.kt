/*
 * Represents a suggestion row as either a query with a title and an icon, or a bare title.
 */
package app.search3

sealed class SearchSuggestion {
    data class Suggestion(
        val title: String,
        val query: String,
        val icon: Int
    ) : SearchSuggestion()

    data class Title(
        val title: String
    ) : SearchSuggestion()
}
