/*
 * Event naming the club, possibly null, whose screen is being left.
 */
package fr.quanevia.business.network.events

import fr.quanevia.models.Club

class LeavingClubScreen(
        val club: Club?) {
}
