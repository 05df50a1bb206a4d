package t20

/** The host of the tools feed (ToolsFeedFragment): what its header asks of it. */
interface ToolsFragmentListener {
    /** The member's picture at the start of the header was tapped. */
    fun onStartIconClicked()
}
