package fr.quanevia.explore.presentation.fragment

/** The host of ExploreFragment (the main screen, or a parent fragment): the header's left icon asks to close the page. */
interface ExploreFragmentListener {
    fun onCloseRequested()
}
