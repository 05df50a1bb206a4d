/*
 * Event carrying the club fetched by uuid from the server.
 */
package fr.quanevia.business.network.events

import fr.quanevia.models.Club

class GetClubEvent(val club: Club) {
}
