/*
 * Pairs a list of tab models with the index of one tab.
 */
package app.ui.molecules

data class TabState (val tabs : List<TabUIModel> ,val tabIndex: Int)
