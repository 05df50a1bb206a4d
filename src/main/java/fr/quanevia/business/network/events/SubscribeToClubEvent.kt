/*
 * Event carrying the club after a successful subscription request returns.
 */
package fr.quanevia.business.network.events

import fr.quanevia.models.Club

class SubscribeToClubEvent(
        val club: Club) {
}
