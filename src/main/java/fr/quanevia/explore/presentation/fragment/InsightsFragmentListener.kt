package fr.quanevia.explore.presentation.fragment

/** The host of InsightsFragment (the main screen, or a parent fragment): the header's left icon asks to go back. */
interface InsightsFragmentListener {
    fun onBackRequested()
}
