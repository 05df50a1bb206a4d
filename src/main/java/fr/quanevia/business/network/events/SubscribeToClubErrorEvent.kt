/*
 * Event for a failed club subscription; the club argument is not a property.
 */
package fr.quanevia.business.network.events

import fr.quanevia.models.Club

class SubscribeToClubErrorEvent(club: Club) {}
