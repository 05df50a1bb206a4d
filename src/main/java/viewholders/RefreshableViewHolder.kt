package viewholders

/** A list row that has animations of its own to start once it is on screen; the list asks it again on each scroll. */
interface RefreshableViewHolder {
    fun startAnimations()
}
