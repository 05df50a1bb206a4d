package me

/** Receives the taps of the content list's sponsored cells: their call-to-action link and their author. */
interface ContentCellListener {
    fun onCtaClick(url: String)

    fun onUserClicked(userId: String)
}
