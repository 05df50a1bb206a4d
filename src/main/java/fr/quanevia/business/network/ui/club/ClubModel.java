/*
 * Holds a Club and forwards subscribe and unsubscribe to its setMember and setNotMember; club must
 * be set first.
 */
package fr.quanevia.business.network.ui.club;

import fr.quanevia.models.Club;

import java.io.Serializable;

class ClubModel implements Serializable {

    public Club club;

    public void subscribe() {
      club.setMember();
    }

    public void unsubscribe() {
      club.setNotMember();
    }
}
