package drawer

/** What the main screen's side drawer (MainDrawer) reports to its host. */
interface MainDrawerListener {
    fun onUserClicked()
    fun onSettingsClicked()
    fun onSearchClicked()
    fun onInviteClicked()
    fun onHelpClicked()
}
