/*
 * Event carrying the updated club from the server, with unreads zeroed.
 */
package fr.quanevia.business.network.events

import fr.quanevia.models.Club

class ClubUpdatedEvent(val club: Club)
