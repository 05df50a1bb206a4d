/*
 * Event carrying the club the user has just unsubscribed from.
 */
package fr.quanevia.business.network.events

import fr.quanevia.models.Club

class UnsubscribeFromClubEvent(
        val club: Club) {}
