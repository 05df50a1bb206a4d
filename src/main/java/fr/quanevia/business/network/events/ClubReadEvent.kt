/*
 * Event carrying a club marked read, with its unread count zeroed.
 */
package fr.quanevia.business.network.events

import fr.quanevia.models.Club

class ClubReadEvent(val club: Club)
