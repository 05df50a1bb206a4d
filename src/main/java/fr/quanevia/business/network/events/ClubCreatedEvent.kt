/*
 * Event carrying the club returned after a successful club creation.
 */
package fr.quanevia.business.network.events

import fr.quanevia.models.Club

class ClubCreatedEvent(val club: Club)
