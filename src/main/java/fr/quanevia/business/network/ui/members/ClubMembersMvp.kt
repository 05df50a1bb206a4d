package fr.quanevia.business.network.ui.members

import fr.quanevia.models.ClubMember

interface ClubMembersMvp {

    /**
     * onMembers replaces the shown list; onMoreMembers adds a further page to it.
     */
    interface Presenter {

        fun onMembers(clubMembers: ArrayList<ClubMember>)

        fun onMoreMembers(clubMembers: ArrayList<ClubMember>)
    }
}
