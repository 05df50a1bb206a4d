/*
 * Sealed set of search entry kinds, so a when over SearchEntry can cover every case; Suggestion
 * and History each hold queryHtml alongside query.
 */
package app.search2

sealed class SearchEntry {

    data class Title(val title: String) : SearchEntry()

    data class Suggestion(val queryHtml: String, val query: String) : SearchEntry()

    data class History(val queryHtml: String, val query: String) : SearchEntry()

    data class Popular(val suggestion: String) : SearchEntry()
}
