package usersearch

/** A presenter of a paged list of users fed by [UserSearch]. */
interface ListPresenter {
    /** The first page of a list (or of a search) arrived. */
    fun onUsersLoaded(objects: ArrayList<*>)

    /** A further page arrived. */
    fun onMoreUsersLoaded(objects: ArrayList<*>)

    /** The screen goes away: pending loads are dropped. */
    fun stop()
}
