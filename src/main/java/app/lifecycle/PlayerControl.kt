package app.lifecycle

/** A page of the search screen: it shows the results of the typed query and pauses or resumes its media with the page. */
interface PlayerControl {
    fun setTitle(query: String)

    fun pause()

    fun resume()
}
