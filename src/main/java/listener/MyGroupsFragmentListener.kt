package listener

/** The host of MyGroupsFragment (the main screen, or a parent fragment): the header's profile picture was tapped. */
interface MyGroupsFragmentListener {
    fun onProfileClicked()
}
