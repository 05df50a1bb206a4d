/*
 * Reports club update upload progress; only the percentage becomes a property.
 */
package fr.quanevia.business.network.events

import fr.quanevia.models.Club

class UpdateClubProgressEvent(
        club: Club,
        val progress: Int)
