/*
 * Predicate that is true for the Loading, Error and Empty status rows and false for club rows.
 */
package search

import app.lifecycle.SearchClubsAdapter

object UiItemFilter : (SearchClubsAdapter.UiClubData) -> Boolean {

    private fun isStatusItem(item: SearchClubsAdapter.UiClubData): Boolean {
        return item is SearchClubsAdapter.UiClubData.Loading
                || item is SearchClubsAdapter.UiClubData.Error
                || item is SearchClubsAdapter.UiClubData.Empty
    }

    /**
     * The view model passes this to removeAll to strip status rows before it adds a Loading row.
     */
    override fun invoke(item: SearchClubsAdapter.UiClubData): Boolean {
        return isStatusItem(item)
    }
}
