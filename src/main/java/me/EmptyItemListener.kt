package me

/** Receives the tap on an empty-state row of the content list. */
interface EmptyItemListener {
    fun onEmptyItemClicked()
}
