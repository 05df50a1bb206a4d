package fr.quanevia.views

/** A list row that follows the scroll of its [EndlessRecyclerView]. */
interface ScrollStateAware {
    fun onOffsetChanged(offset: Int)
}
