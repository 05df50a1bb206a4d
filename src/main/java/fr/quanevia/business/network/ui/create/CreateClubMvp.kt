/*
 * This is the contract between presenter and screen. Presenter is an empty marker, and View lists
 * the display, progress and outcome callbacks.
 */
package fr.quanevia.business.network.ui.create

import fr.quanevia.models.Club

interface CreateClubMvp {

    interface Presenter

    interface View {

        fun progress(progress: Int)

        fun clubCreationError()

        fun loading()

        fun clubCreated(club: Club)

        fun missingPicture()

        fun editionFinished(club: Club)

        fun displayClub(club: Club)
    }
}
