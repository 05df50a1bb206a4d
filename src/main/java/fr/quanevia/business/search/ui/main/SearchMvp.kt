package fr.quanevia.business.search.ui.main

import fr.quanevia.models.Club
import fr.quanevia.models.ResultUser
import fr.quanevia.models.Tag
import java.util.ArrayList

/** The contract of the older search screen (SearchFragment): what the [SearchPresenter] tells its view. */
interface SearchMvp {

    interface View {
        /** A search is under way. */
        fun loading()

        fun displayTags(tags: ArrayList<Tag>)

        fun displayClubs(clubs: ArrayList<Club>)

        fun displayUsers(users: ArrayList<ResultUser>)

        /** The search failed for lack of a connection; the view offers to retry. */
        fun displayNoInternetConnexion()
    }
}
